/*
 * Countdown shown on the bind-phone screen's get-code button. Each tick disables the button, turns
 * it red and shows the seconds left; finishing re-enables it with the green drawable and resend
 * text. The activity's isBindingNew flag is read on every callback to pick which of the two
 * buttons to drive. If the flag changes mid-countdown, onFinish resets the other button and the
 * first one stays disabled.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;

class BindPhoneCountDownTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    public BindPhoneCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        LogUtil.log("BindPhoneActivity", "MyCountDownTimer-begin");
    }

    @Override
    public void onFinish() {
        if (this.activity.isBindingNew) {
            this.activity.getAuthCodeView.setText("重新获取");
            this.activity.getAuthCodeView.setClickable(true);
            // The drawable is looked up by name at runtime through ResourceIds; onFinish is also
            // called directly by the auth-code callback to reset the button early.
            this.activity.getAuthCodeView.setBackgroundResource(ResourceIds.getDrawableId("bt_green_n"));
            this.activity.getAuthCodeView.setTextSize(13.0F);
        } else {
            this.activity.getOldAuthCodeView.setText("重新获取");
            this.activity.getOldAuthCodeView.setClickable(true);
            this.activity.getOldAuthCodeView.setBackgroundResource(ResourceIds.getDrawableId("bt_green_n"));
            this.activity.getOldAuthCodeView.setTextSize(13.0F);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.activity.isBindingNew) {
            this.activity.getAuthCodeView.setBackgroundColor(Color.parseColor("#ed5565"));
            this.activity.getAuthCodeView.setClickable(false);
            // Integer division truncates, so 59500 ms left is shown as 59 seconds.
            this.activity.getAuthCodeView.setText(millisUntilFinished / 1000L+"秒后重新发送");
            this.activity.getAuthCodeView.setTextSize(12.0F);
        } else {
            this.activity.getOldAuthCodeView.setBackgroundColor(Color.parseColor("#ed5565"));
            this.activity.getOldAuthCodeView.setClickable(false);
            this.activity.getOldAuthCodeView.setText(millisUntilFinished / 1000L+"秒后重新发送");
            this.activity.getOldAuthCodeView.setTextSize(12.0F);
        }

    }
}
