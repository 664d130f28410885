package com.obrario.newsdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obrario.newsdk.util.ToastUtil;

/**
 * Recomputes the coupons shown on the pay button whenever the amount changes.
 */
class AmountWatcher implements TextWatcher {
    final RechargeActivity activity;

    AmountWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reruns on every edit, so the button always shows coins for the current amount and discount.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty amount counts as "0", as a null discount does.
        String amount = editable.toString().trim();
        int coins = ToastUtil.calcCoins(TextUtils.isEmpty(amount) ? "0" : amount,
                activity.discount == null ? "0" : activity.discount);
        // Only the button text changes, never the watched field, so this does not trigger the
        // watcher again.
        activity.payButton.setText("立即充值（到账" + coins + "券）");
    }

    /**
     * Only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
