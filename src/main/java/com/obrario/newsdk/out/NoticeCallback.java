/*
 * Handles the notice reply. On code 1 it shows the notice through a NoticeStarter after a delay.
 * Otherwise, or on a request error, it skips the notice and calls sdk.checkBindPhone right away.
 */
package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.NoticeInfoRes;
import com.obrario.newsdk.callback.JsonCallback;

class NoticeCallback extends JsonCallback<NoticeInfoRes> {
    final KWSdk sdk;

    NoticeCallback(KWSdk kwSdk, String requestName, Class<NoticeInfoRes> resClass) {
        super(requestName, resClass);
        sdk = kwSdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        sdk.checkBindPhone(sdk.activity);
    }

    @Override
    public void onResult(NoticeInfoRes res) {
        if (1 == res.getResult()) {
            NoticeInfo info = res.getInfo();
            // 4000 ms on sdk.handler; the starter keeps this callback only to reach sdk.activity.
            sdk.handler.postDelayed(new NoticeStarter(this, info), 4000);
        } else {
            sdk.checkBindPhone(sdk.activity);
        }
    }
}
