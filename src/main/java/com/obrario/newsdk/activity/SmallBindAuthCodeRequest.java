/*
 * Handles the reply to a phone-binding verification-code request. Result 1 shows a toast and
 * leaves the countdown running. An error or any other result shows a message and ends the
 * countdown early.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ToastUtil;

class SmallBindAuthCodeRequest extends JsonCallback<AuthCodeRes> {
	final SmallBindPhoneActivity activity;

	SmallBindAuthCodeRequest(SmallBindPhoneActivity activity, String requestName, Class<AuthCodeRes> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		super.onError(ex, isCallbackError);
		ToastUtil.show("获取验证码失败！");
		// onFinish re-enables the button by hand, then cancel stops later ticks that would disable
		// it again.
		activity.countDownTimer.onFinish();
		activity.countDownTimer.cancel();
	}

	@Override
	public void onResult(AuthCodeRes result) {
		if (1 == result.getResult()) {
			ToastUtil.show("获取验证码成功，请稍后！");
		} else {
			activity.countDownTimer.onFinish();
			activity.countDownTimer.cancel();
			ToastUtil.show(result.getError());
		}
	}
	
}
