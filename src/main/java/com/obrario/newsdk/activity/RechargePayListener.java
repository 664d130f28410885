/*
 * Reacts to payment outcomes on the recharge screen. Success shows a toast, sets
 * UserCenterActivity.needRefresh so the user center refreshes balances on its next resume, and
 * closes this screen. Failure only shows a toast.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Payment result listener. onPayCancelled asks whether to go on recharging, and onPayFinished closes the
 * progress dialog.
 */
class RechargePayListener implements PayResultListener {
	final RechargeActivity activity;

	RechargePayListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess() {
		ToastUtil.show("充值成功");
		UserCenterActivity.needRefresh = true;
		activity.finish();
	}

	@Override
	public void onPayFailed() {
		ToastUtil.show("充值失败");
	}

	@Override
	public void onPayCancelled() {
		activity.showCancelledDialog();
	}

	@Override
	public void onPayFinished() {
		// Guarded so that a finish report with no dialog, or with one already closed, is ignored.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
