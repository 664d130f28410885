/*
 * Handles the server's payment-confirmation reply and works with PayStatusDelayTask through shared
 * activity fields. onResult sets resultReceived and payStatus, while the delay task sets
 * delayElapsed. Whichever of the two runs second dismisses the loading dialog and shows the
 * success dialog if payStatus is 1. The KWSdk pay callback hears success or failure on every path
 * except an error while offline.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class PayOrderCallback extends JsonCallback<AuthCodeRes> {
    final GamePayActivity activity;

    PayOrderCallback(GamePayActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        // Dismissed here directly because resultReceived is not set on errors, so the delay task
        // will not close the dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        this.activity.paying = false;
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            ToastUtil.show("网络异常！");
        } else {
            ErrorUtils.log("异常支付失败！");
            LogUtil.logError("GamePayActivity", throwable.toString());
            KWSdk.getInstance().getPayCallback().OnPayFailed();
        }

    }

    @Override
    public void onResult(AuthCodeRes authCodeRes) {
        this.activity.resultReceived = true;
        if (1 == authCodeRes.getResult()) {
            this.activity.payStatus = 1;
            // needRefresh is raised only when paying was still true, and paying is cleared in the
            // same step.
            if (this.activity.paying) {
                this.activity.paying = false;
                UserCenterActivity.needRefresh = true;
            }

            KWSdk.getInstance().getPayCallback().OnPaySuccess();
        } else {
            this.activity.paying = false;
            ToastUtil.show(authCodeRes.getError());
            KWSdk.getInstance().getPayCallback().OnPayFailed();
        }

        // If the reply comes first, delayElapsed is false, nothing is dismissed, and the delay
        // task later sees resultReceived and closes the dialog. If the delay has already passed,
        // this branch closes it.
        if (this.activity.delayElapsed && this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            if (1 == this.activity.payStatus) {
                DialogUtil.showPaySuccessDialog(this.activity);
            }
        }

    }
}
