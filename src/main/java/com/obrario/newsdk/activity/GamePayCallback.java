/*
 * Payment result listener that forwards outcomes to the pay callback held by KWSdk. Success also
 * finishes the activity, while failure keeps it open. Cancel shows the activity's exit dialog
 * without notifying the callback. The finished event only dismisses the loading dialog if it is
 * showing.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.out.KWSdk;

class GamePayCallback implements PayResultListener {
    final GamePayActivity activity;

    GamePayCallback(GamePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        KWSdk.getInstance().getPayCallback().OnPaySuccess();
        this.activity.finish();
    }

    @Override
    public void onPayFailed() {
        KWSdk.getInstance().getPayCallback().OnPayFailed();
    }

    @Override
    public void onPayCancelled() {
        this.activity.showExitDialog();
    }

    @Override
    public void onPayFinished() {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

    }
}
