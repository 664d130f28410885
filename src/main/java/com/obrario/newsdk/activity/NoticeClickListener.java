/*
 * Opens the one-line notice link when the marquee is tapped; the URL is trimmed at click time, so
 * surrounding spaces from the server are dropped.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.util.ToastUtil;

class NoticeClickListener implements View.OnClickListener {
    final OneLineNoticeCallback owner;
    private final String url;

    NoticeClickListener(OneLineNoticeCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.openUrl(this.owner.activity, this.url.trim());
    }
}
