package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.Lifecycle;
import com.obrario.newsdk.out.KWSdk;

class GamePayCallback implements Lifecycle {
    final GamePayActivity activity;

    GamePayCallback(GamePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        KWSdk.getInstance().getPayCallback().OnPaySuccess();
        this.activity.finish();
    }

    @Override
    public void onStop() {
        KWSdk.getInstance().getPayCallback().OnPayFailed();
    }

    @Override
    public void onPause() {
        this.activity.showExitDialog();
    }

    @Override
    public void onDestroy() {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

    }
}
