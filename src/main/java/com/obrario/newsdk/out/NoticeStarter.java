/*
 * Runnable that opens NoticeActivity from the SDK's activity and passes the notice under the extra
 * "enterNotice", where the activity can read it back.
 */
package com.obrario.newsdk.out;

import android.content.Intent;

import com.obrario.newsdk.activity.NoticeActivity;
import com.obrario.newsdk.bean.NoticeInfo;

class NoticeStarter implements Runnable {
    final NoticeCallback owner;
    private final NoticeInfo info;

    NoticeStarter(NoticeCallback noticeCallback, NoticeInfo info) {
        owner = noticeCallback;
        this.info = info;
    }

    @Override
    public void run() {
        owner.sdk.activity.startActivity(new Intent(owner.sdk.activity, NoticeActivity.class)
                .putExtra("enterNotice", info));
    }
}
