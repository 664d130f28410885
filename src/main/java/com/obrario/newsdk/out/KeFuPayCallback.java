package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.KeFuAndPayInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.UserPrefs;

/**
 * On any non-error result, saves the pay and service info or shows the error, then always posts
 * 369 so the caller's step sequence continues.
 */
class KeFuPayCallback extends JsonCallback<KeFuAndPayInfo> {
    final KWSdk sdk;

    KeFuPayCallback(KWSdk kwSdk, String requestName, Class<KeFuAndPayInfo> resClass) {
        super(requestName, resClass);
        this.sdk = kwSdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // 963 marks the request as failed; the message loop decides what follows.
        sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onResult(KeFuAndPayInfo res) {
        if (1 == res.getResult()) {
            UserPrefs.savePayAndServeInfo(sdk.activity, res.getPayinfo(), res.getArr());
        } else {
            ErrorUtils.show(res.getError());
        }
        // Sent on both branches, so the sequence advances even when result is not 1.
        sdk.handler.sendEmptyMessage(369);
    }
}
