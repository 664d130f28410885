/*
 * Counts failed registrations on the activity and shows a hint dialog, hiding the keyboard first,
 * when the count before this failure is a multiple of 3.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.callback.RegisterFailListener;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.HintDialog;

class RegistFailHandler implements RegisterFailListener {
	final RegistActivity activity;

	RegistFailHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegisterFailed() {
		LogUtil.log("RegistActivity", "失败" + activity.failCount + "次");
		// The increment comes after this check, so failCount values of 0, 3 and 6 show the dialog.
		if (activity.failCount % 3 == 0) {
			ToastUtil.hideSoftInput(activity);
			if (activity.failHintDialog == null) {
				// Created on first use and reused for later hints.
				activity.failHintDialog = new HintDialog(activity);
			}
			activity.failHintDialog.show();
		}
		activity.failCount++;
	}
	
}
