/*
 * Turns a recharge order reply into a payment. On result 1 it derives the coupon count from the
 * price and the activity's discount, converts the price to cents and starts the activity's chosen
 * channel. Any other result, or a request error, closes the progress dialog and shows a message.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.pay.AlipayTask;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.pay2.PayManager;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class OrderRequest extends JsonCallback<OrderInfoRes> {
	final RechargeActivity activity;

	OrderRequest(RechargeActivity activity, String requestName, Class<OrderInfoRes> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		super.onError(ex, isCallbackError);
		activity.progressDialog.dismiss();
		// A failure while the network is up is reported as an order error, otherwise as a network
		// error.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show("获取订单异常！");
		} else {
			ToastUtil.show("网络异常！");
		}
	}

	@Override
	public void onResult(OrderInfoRes result) {
		if (1 == result.getResult()) {
			OrderInfo info = result.getUserinfo();
			String dis = activity.discount == null ? "0" : activity.discount;
			// 优惠券的使用数量
			int couponCount = ToastUtil.calcCoins(info.getPrice(), dis);
			// parseInt needs a whole-number price string; for example, "6" gives 600.
			int amount = Integer.parseInt(info.getPrice()) * 100;
			// Channels 14 and 17 both use PayManager, with codes "13" and "11" and the amount in
			// cents. Channel 20 uses AlipayTask with the unconverted price. Any other channel
			// starts nothing.
			switch (activity.payChannel) {
			case 14:
				new PayManager(activity, activity.listener, info.getOrder_time(), info.getId(),
						couponCount + "优惠券", String.valueOf(amount), info.getBody()).pay("13");
				break;
			case 17:
				new PayManager(activity, activity.listener, info.getOrder_time(), info.getId(),
						couponCount + "优惠券", String.valueOf(amount), info.getBody()).pay("11");
				break;
			case 20:
				new AlipayTask(activity, activity.listener).startAuth(couponCount + "优惠券",
						info.getPrice(), info.getBody(), info.getId());
				break;
			default:
				break;
			}
		} else {
			activity.progressDialog.dismiss();
			ToastUtil.show(result.getError());
		}
	}

}
