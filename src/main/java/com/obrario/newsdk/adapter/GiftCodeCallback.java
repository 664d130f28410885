/*
 * Handles the gift-code exchange response for GiftAdapter. Both paths first dismiss the adapter's
 * dialog, which GiftHolder creates or shows before it sends the request. A result of 1 or 2 opens
 * the card dialog with the returned card number in mode 0 or 1, and any other result toasts the
 * server error.
 */
package com.obrario.newsdk.adapter;

import com.obrario.newsdk.bean.GiftNumberInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;

class GiftCodeCallback extends JsonCallback<GiftNumberInfoRes> {

	final GiftAdapter adapter;

	GiftCodeCallback(GiftAdapter adapter, String requestName, Class<GiftNumberInfoRes> clazz) {
		super(requestName, clazz);
		this.adapter = adapter;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		adapter.dialog.dismiss();
		// Network availability decides which failure message the toast shows.
		if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
			ToastUtil.show("网络异常！");
		} else {
			ToastUtil.show("领取异常！");
		}
	}

	@Override
	public void onResult(GiftNumberInfoRes result) {
		adapter.dialog.dismiss();
		int r = result.getResult();
		if (1 == r) {
			DialogUtil.showCardDialog(adapter.activity, result.getData().getCardnumber(), 0);
		} else if (2 == r) {
			DialogUtil.showCardDialog(adapter.activity, result.getData().getCardnumber(), 1);
		} else {
			ToastUtil.show(result.getError());
		}
	}
}
