/*
 * Fills the game gift screen from the gift-list reply. Success hides the loading layout and either
 * wires or hides the download notice, depending on whether a URL came back. It then loads the
 * rounded game icon, shows the stored title and the gift count, and hands the URL and gift list to
 * the adapter. A failed result or a request error hides the spinner and shows a message in
 * noGiftText instead.
 */
package com.obrario.newsdk.activity;

import android.text.TextUtils;
import android.view.View;

import com.obrario.newsdk.bean.GameGiftInfoRes;
import com.obrario.newsdk.bean.RoundTransform;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;
import com.squareup.picasso.Picasso;

class GameGiftCallback extends JsonCallback<GameGiftInfoRes> {
    final GameGiftActivity activity;

    GameGiftCallback(GameGiftActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.noGiftText.setText("加载失败");
        this.activity.noGiftText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(GameGiftInfoRes res) {
        if (1 == res.getResult()) {
            this.activity.loadingLayout.setVisibility(View.GONE);
            String url = res.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The listener keeps this callback and reaches the activity through its activity
                // field when clicked.
                this.activity.downFlyNoticeText.setOnClickListener(new GiftUrlClickListener(this, url));
            } else {
                this.activity.downFlyNoticeText.setVisibility(View.GONE);
            }

            int placeholderId = ResourceIds.getDrawableId("ic_bg_9665game");
            // The same drawable serves as the placeholder while loading and as the fallback if the
            // image fails; fit scales the image to gameIcon's bounds.
            Picasso.with(this.activity).load(res.getSthumb()).fit().transform(new RoundTransform()).placeholder(placeholderId).error(placeholderId).into(this.activity.gameIcon);
            // The name comes from the "title" preference, not from the reply.
            String title = UserPrefs.getString(this.activity, "title");
            this.activity.gameNameText.setText(title);
            this.activity.totalCountText.setText("共有礼包:" + res.getCount() + "款");
            // url may be empty here and is passed through unchanged.
            this.activity.giftAdapter.updateGifts(url, res.getData());
        } else {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.noGiftText.setText("抱歉，暂无礼包");
            this.activity.noGiftText.setVisibility(View.VISIBLE);
        }

    }
}
