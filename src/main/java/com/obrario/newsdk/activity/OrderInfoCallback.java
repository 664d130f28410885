/*
 * Turns a created-order reply into the start of a payment on the pay screen. On success the
 * activity's payType picks the channel: PayManager with one of two codes, or AlipayTask. On a
 * failed result or a request error it dismisses the loading dialog and shows a toast. On success
 * the loading dialog is left open here.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.pay.AlipayTask;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.pay2.PayManager;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class OrderInfoCallback extends JsonCallback<OrderInfoRes> {
    final GamePayActivity activity;

    OrderInfoCallback(GamePayActivity activity, String requestName, Class clazz) {
        super(requestName, clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        // Network availability decides the toast: offline shows a network error, otherwise an
        // order error.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            ToastUtil.show("网络异常！");
        } else {
            ToastUtil.show("获取订单异常！");
        }

    }

    @Override
    public void onResult(OrderInfoRes res) {
        if (1 == res.getResult()) {
            OrderInfo order = res.getUserinfo();
            // price is converted to the smallest currency unit
            int amount = Integer.parseInt(order.getPrice()) * 100;
            // For example, a price of "12" becomes 1200, while parseInt throws
            // NumberFormatException on a decimal price such as "12.5". Types 14 and 17 both use
            // PayManager with this scaled amount and differ only in the code passed to pay ("13"
            // or "11"). Type 20 gives AlipayTask the unscaled price string, and any other type
            // starts nothing.
            switch (this.activity.payType) {
                case 14:
                    (new PayManager(this.activity, this.activity.payListener, order.getOrder_time(), order.getId(), "游戏消费", String.valueOf(amount), order.getBody())).pay("13");
                    return;
                case 17:
                    (new PayManager(this.activity, this.activity.payListener, order.getOrder_time(), order.getId(), "游戏消费", String.valueOf(amount), order.getBody())).pay("11");
                    return;
                case 20:
                    (new AlipayTask(this.activity, this.activity.payListener)).startAuth("游戏消费", order.getPrice(), order.getBody(), order.getId());
                default:
            }
        } else {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }

            ToastUtil.show(res.getError());
        }

    }
}
