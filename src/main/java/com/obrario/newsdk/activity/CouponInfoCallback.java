/*
 * Handles the user-center reply that carries the coupon count and voucher amount. Every outcome
 * hides both progress spinners, clears the static needRefresh flag and shows the refresh button.
 * On success the two parsed numbers are written to the screen and to UserPrefs. A failed result or
 * a request error shows failure text in orange instead.
 */
package com.obrario.newsdk.activity;

import android.graphics.Color;
import android.view.View;

import com.obrario.newsdk.bean.YouHuiJuanInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;

class CouponInfoCallback extends JsonCallback<YouHuiJuanInfoRes> {
    final UserCenterActivity activity;

    CouponInfoCallback(UserCenterActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        // Cleared on failure too, so the flag does not stay set after an error.
        UserCenterActivity.needRefresh = false;
        this.activity.kwbProgress.setVisibility(View.GONE);
        this.activity.voucherProgress.setVisibility(View.GONE);
        this.activity.balanceView.setText("刷新失败…");
        this.activity.balanceView.setTextColor(Color.parseColor("#ff7800"));
        this.activity.voucherCountView.setText("刷新失败…");
        this.activity.voucherCountView.setTextColor(Color.parseColor("#ff7800"));
        this.activity.kwbRefreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(YouHuiJuanInfoRes res) {
        this.activity.kwbProgress.setVisibility(View.GONE);
        this.activity.voucherProgress.setVisibility(View.GONE);
        UserCenterActivity.needRefresh = false;
        if (1 == res.getResult()) {
            YouHuiJuanInfo data = res.getData();
            String couponText = data.getYhq().trim();
            String amountText = data.getDjq().trim();
            // Unparsable text falls back to 0: a yhq of "abc" or "" is stored and shown as "0".
            // trim matters because parseInt rejects " 3 ", while the trimmed "3" gives 3.
            int count = 0;

            try {
                count = Integer.parseInt(couponText);
            } catch (Exception ignored) {
                ;
            }

            this.activity.setCouponText(this.activity.voucherCountView, String.valueOf(count));
            UserPrefs.put(this.activity, "yhq", String.valueOf(count));
            // Reset so that a failed parse of the amount cannot fall back to the coupon count.
            count = 0;

            try {
                count = Integer.parseInt(amountText);
            } catch (Exception ignored) {
                ;
            }

            this.activity.setCouponText(this.activity.balanceView, String.valueOf(count));
            UserPrefs.put(this.activity, "amount", String.valueOf(count));
            // count now holds the voucher amount, so a zero, negative or unparsable amount hides
            // the voucher section.
            if (count <= 0) {
                this.activity.voucherLayout.setVisibility(View.GONE);
            } else {
                this.activity.voucherLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.activity.balanceView.setText("刷新失败");
            this.activity.balanceView.setTextColor(Color.parseColor("#ff7800"));
            this.activity.voucherCountView.setText("刷新失败");
            this.activity.voucherCountView.setTextColor(Color.parseColor("#ff7800"));
            ToastUtil.show(res.getError());
        }

        // Runs on both result branches, so the refresh button is visible after any reply.
        this.activity.kwbRefreshButton.setVisibility(View.VISIBLE);
    }
}
