/*
 * Handles the discount reply for KWSdk. Result code 1 stores the trimmed data under the "rate"
 * preference, and message 369 is posted either way. A request error posts 963 and leaves the
 * stored rate untouched.
 */
package com.obrario.newsdk.out;

import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.UserPrefs;

class DiscountCallback extends JsonCallback<DiscountResInfo> {
    final KWSdk sdk;

    DiscountCallback(KWSdk kwSdk, String requestName, Class<DiscountResInfo> resClass) {
        super(requestName, resClass);
        sdk = kwSdk;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        sdk.handler.sendEmptyMessage(963);
    }

    @Override
    public void onResult(DiscountResInfo res) {
        // Written when the code isn't 1, so a failed lookup replaces any earlier rate with "0".
        String rate = "0";
        if (1 == res.getResult()) {
            rate = res.getData().trim();
        } else {
            ErrorUtils.show("no recharge discount!");
        }
        UserPrefs.put(sdk.activity, "rate", rate);
        sdk.handler.sendEmptyMessage(369);
    }
}
