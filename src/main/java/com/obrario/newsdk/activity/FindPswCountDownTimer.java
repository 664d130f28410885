/*
 * Countdown that locks the find-password get-code button while a code is pending. Each tick turns
 * it red, makes it unclickable and shows the seconds left; finishing makes it clickable again with
 * the green drawable and resend text. The auth-code callback also calls onFinish directly to end
 * it early.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;

class FindPswCountDownTimer extends CountDownTimer {
    final FindPswActivity activity;

    public FindPswCountDownTimer(FindPswActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        LogUtil.log("FindPswActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        this.activity.getCodeButton.setText("重新获取");
        this.activity.getCodeButton.setClickable(true);
        this.activity.getCodeButton.setBackgroundResource(ResourceIds.getDrawableId("bt_green_n"));
        this.activity.getCodeButton.setTextSize(13.0F);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.getCodeButton.setBackgroundColor(Color.parseColor("#ed5565"));
        this.activity.getCodeButton.setClickable(false);
        // Integer division truncates, so 4999 ms left is shown as 4 seconds.
        this.activity.getCodeButton.setText(millisUntilFinished / 1000L + "秒后重新发送");
        this.activity.getCodeButton.setTextSize(12.0F);
    }
}
