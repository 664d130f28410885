package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.Lifecycle;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Payment result listener. onStart means success, onStop means failure, onPause means pending, and
 * onDestroy closes the progress dialog.
 */
class RechargePayListener implements Lifecycle {
	final RechargeActivity activity;

	RechargePayListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		ToastUtil.show("充值成功");
		// Marks the user center for a balance refresh, then closes the recharge screen.
		UserCenterActivity.needRefresh = true;
		activity.finish();
	}

	@Override
	public void onStop() {
		ToastUtil.show("充值失败");
	}

	@Override
	public void onPause() {
		activity.showPendingDialog();
	}

	@Override
	public void onDestroy() {
		// The null and isShowing checks allow this to run whether or not the dialog was ever
		// shown.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
