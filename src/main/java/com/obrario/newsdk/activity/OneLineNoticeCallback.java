/*
 * Applies the one-line notice reply to an activity's marquee view. On success it sets the text and
 * the click target separately, and each is applied only when present. A failed result is only
 * logged, and the marquee keeps whatever it showed before.
 */
package com.obrario.newsdk.activity;

import android.text.TextUtils;

import com.obrario.newsdk.bean.OnelLineNoticeInfo;
import com.obrario.newsdk.bean.OnelLineNoticeInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;

class OneLineNoticeCallback extends JsonCallback<OnelLineNoticeInfoRes> {
    final BaseActivity activity;

    OneLineNoticeCallback(BaseActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onResult(OnelLineNoticeInfoRes res) {
        if (1 == res.getResult()) {
            OnelLineNoticeInfo data = res.getData();
            String content = data.getContent();
            // An empty content leaves the existing marquee text in place rather than blanking it.
            if (!TextUtils.isEmpty(content)) {
                this.activity.marqueeView.setText(content);
            }

            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // The listener reaches the activity through this callback's activity field when
                // clicked.
                this.activity.marqueeView.setOnClickListener(new NoticeClickListener(this, url));
            }
        } else {
            ErrorUtils.log("未获取到一句话公告");
        }

    }
}
