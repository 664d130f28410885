/*
 * Handles the reply to a find-password verification-code request. Success only shows a toast and
 * leaves the countdown running. A failed result or a request error ends the countdown at once so
 * the code button can be pressed again.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ToastUtil;

class FindPswAuthCodeCallback extends JsonCallback<AuthCodeRes> {
    final FindPswActivity activity;

    FindPswAuthCodeCallback(FindPswActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        ToastUtil.show("获取验证码失败！");
        // onFinish is invoked by hand because cancel alone never calls it; without it the button
        // would stay disabled and red.
        this.activity.countDownTimer.onFinish();
        this.activity.countDownTimer.cancel();
    }

    @Override
    public void onResult(AuthCodeRes authCodeRes) {
        if (1 == authCodeRes.getResult()) {
            ToastUtil.show("获取验证码成功，请稍后！");
        } else {
            this.activity.countDownTimer.onFinish();
            this.activity.countDownTimer.cancel();
            ToastUtil.show(authCodeRes.getError());
        }

    }
}
