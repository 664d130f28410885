/*
 * Handles the reply to a bind-phone verification-code request. On success it only shows a toast
 * and leaves the activity's countdown running. On a failed result or a request error it ends the
 * countdown early so the code button can be used again.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ToastUtil;

class BindPhoneAuthCodeCallback extends JsonCallback<AuthCodeRes> {
    final BindPhoneActivity activity;

    BindPhoneAuthCodeCallback(BindPhoneActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        ToastUtil.show("获取验证码失败！");
        // onFinish is called by hand because CountDownTimer.cancel does not fire it; calling it
        // first restores the resend button before the timer stops.
        this.activity.countDownTimer.onFinish();
        this.activity.countDownTimer.cancel();
    }

    @Override
    public void onResult(AuthCodeRes res) {
        if (1 == res.getResult()) {
            ToastUtil.show("获取验证码成功，请稍后！");
        } else {
            this.activity.countDownTimer.onFinish();
            this.activity.countDownTimer.cancel();
            ToastUtil.show(res.getError());
        }

    }
}
