/*
 * Drives the resend-code button on the phone-binding screen. Each tick disables the button and
 * shows the seconds left on red; finish re-enables it on the green drawable with retry text.
 * SmallBindAuthCodeRequest calls onFinish directly to end the wait early.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;

class SmallBindCountDownTimer extends CountDownTimer {
	final SmallBindPhoneActivity activity;

	public SmallBindCountDownTimer(SmallBindPhoneActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		LogUtil.log("SmallBindPhoneActivity", "MyCountDownTimer-begin");
	}

	@Override
	public void onFinish() {
		activity.getAuthCodeView.setText("重新获取");
		activity.getAuthCodeView.setClickable(true);
		activity.getAuthCodeView.setBackgroundResource(ResourceIds.getDrawableId("bt_green_n"));
		activity.getAuthCodeView.setTextSize(13);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getAuthCodeView.setBackgroundColor(Color.parseColor("#ed5565"));
		activity.getAuthCodeView.setClickable(false);
		// Integer division drops the fraction; for example, 59,600 ms left shows 59.
		activity.getAuthCodeView.setText(millisUntilFinished / 1000 + "秒后重新发送");
		activity.getAuthCodeView.setTextSize(12);
	}

}
