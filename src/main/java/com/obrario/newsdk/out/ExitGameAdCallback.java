/*
 * Handles the exit-game ad reply. Code 1 saves the ad and rebuilds sdk.exitDialog through
 * initExitDialog. Any other code clears the saved ad and the dialog and shows the server error.
 * Both branches post 369. A request error also drops the dialog but posts 963.
 */
package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.bean.ExitGameInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.UserPrefs;

class ExitGameAdCallback extends JsonCallback<ExitGameInfoRes> {
    final KWSdk sdk;

    ExitGameAdCallback(KWSdk kwSdk, String requestName, Class<ExitGameInfoRes> resClass) {
        super(requestName, resClass);
        sdk = kwSdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        sdk.exitDialog = null;
        sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onResult(ExitGameInfoRes res) {
        if (1 == res.getResult()) {
            ExitGameAdInfo info = res.getInfo();
            // The ad is saved before initExitDialog runs, so the preferences already hold this
            // reply when the dialog is built.
            UserPrefs.saveExitGameAd(sdk.activity, info);
            sdk.initExitDialog();
        } else {
            UserPrefs.saveExitGameAd(sdk.activity, null);
            sdk.exitDialog = null;
            ErrorUtils.show(res.getError());
        }
        sdk.handler.sendEmptyMessage(369);
    }
}
