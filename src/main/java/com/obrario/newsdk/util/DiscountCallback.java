/*
 * Handles the recharge-discount response from ApiRequest.requestDiscountInfo. It always dismisses
 * the progress dialog. Any parsed result opens RechargeActivity after the rate is stored in
 * UserPrefs under "rate" and in DiscountManager; an error only shows a toast.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obrario.newsdk.activity.RechargeActivity;
import com.obrario.newsdk.bean.DiscountResInfo;
import com.obrario.newsdk.callback.JsonCallback;

class DiscountCallback extends JsonCallback<DiscountResInfo> {

    private final Dialog dialog;
    private final Activity activity;

    /**
     * 请求类
     *
     * @param requestName 请求名称
     * @param clazz       解析类
     */
    DiscountCallback(String requestName, Class<DiscountResInfo> clazz,
                     Dialog dialog, Activity activity) {
        super(requestName, clazz);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        dialog.dismiss();
        // Uses the network state to choose the message: a request error while online, or a network
        // error while offline.
        if(NetworkUtil.isNetworkAvailable(activity)){
            ToastUtil.show("请求异常！！！");
        }else{
            ToastUtil.show("网络异常！");
        }
    }

    @Override
    public void onResult(DiscountResInfo result) {
        dialog.dismiss();
        // Defaults to "0" when the result is not 1, so the recharge screen still opens with a rate
        // of "0".
        String data = "0";
        if(1 == result.getResult()){
            data = result.getData().trim();
        }
        UserPrefs.put(activity, "rate", data);
        DiscountManager.getInstance().setDiscount(data);
        activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("discount", data));
    }
}
