/*
 * Runs after the coupon-count request on the payment flow. Any server reply dismisses the dialog
 * and starts GamePayActivity with the order name, id, price and game type, plus two counts,
 * "yhqSum" and "djqSum". Both counts default to "0". They are replaced by the trimmed response
 * values only when the result code is 1, and negatives are clamped to "0". A non-1 result is
 * logged, and payment still opens with zeros. onError only shows a toast and starts no payment
 * screen.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obrario.newsdk.activity.GamePayActivity;
import com.obrario.newsdk.bean.YouHuiJuanInfo;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.JsonCallback;

// 在支付界面-请求该用户的优惠券数量
class PayCouponCallback extends JsonCallback<YouHuiJuanInfoRes> {
	private final Dialog dialog;
	private final Activity activity;
	private final String orderName;
	private final String orderId;
	private final String orderPrice;
	private final String gameType;

	PayCouponCallback(String requestName, Class clazz, Dialog dialog, Activity activity, String orderName,
					  String orderId, String orderPrice, String gameType) {
		super(requestName, clazz);
		this.dialog = dialog;
		this.activity = activity;
		this.orderName = orderName;
		this.orderId = orderId;
		this.orderPrice = orderPrice;
		this.gameType = gameType;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		dialog.dismiss();
		// Both branches only toast; the network state just chooses the message.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff01\uff01\uff01");
		} else {
			ToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff01");
		}
	}

	@Override
	public void onResult(YouHuiJuanInfoRes yhjRes) {
		dialog.dismiss();
		// 跳转至支付界面
		Intent intent = new Intent(activity, GamePayActivity.class);
		intent.putExtra("orderName", orderName);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderPrice", orderPrice);
		// These defaults reach the intent unchanged when the server reports failure.
		String yhqSum = "0";
		String djqSum = "0";
		if (1 == yhjRes.getResult()) {
			YouHuiJuanInfo yhjInfo = yhjRes.getData();
			// 优惠券数量、代金券数量
			yhqSum = yhjInfo.getYhq().trim();
			djqSum = yhjInfo.getDjq().trim();
			// For example "-3" becomes "0" while "5" stays "5"; the same rule applies to djqSum
			// below.
			if (Integer.parseInt(yhqSum) < 0) {
				yhqSum = "0";
			}
			if (Integer.parseInt(djqSum) < 0) {
				djqSum = "0";
			}
		} else {
			// A failed lookup does not block payment; it is logged and the screen opens with zero
			// counts.
			ErrorUtils.log(yhjRes.getError());
		}
		intent.putExtra("yhqSum", yhqSum);
		intent.putExtra("djqSum", djqSum);
		intent.putExtra("gameType", gameType);
		activity.startActivity(intent);
	}
}
