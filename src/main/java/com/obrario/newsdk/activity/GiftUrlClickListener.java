/*
 * Opens the gift download URL captured when the gift reply arrived, using the activity reached
 * through the owning GameGiftCallback.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.util.ToastUtil;

class GiftUrlClickListener implements View.OnClickListener {
    final GameGiftCallback owner;
    private final String url;

    GiftUrlClickListener(GameGiftCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.openUrl(this.owner.activity, this.url);
    }
}
