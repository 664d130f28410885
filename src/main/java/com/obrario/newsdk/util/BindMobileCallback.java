/*
 * Handles the server reply to a mobile-binding request. Every outcome dismisses the progress
 * dialog. On success (result code 1) it closes the activity and stores the bound number in
 * UserPrefs under "mobile", choosing the number by bind type. Other outcomes show a toast.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;

// 绑定手机号码
class BindMobileCallback extends JsonCallback<AuthCodeRes> {
	private final Dialog dialog;
	private final Activity activity;
	/**
	 * A bindType of 0 stores mobile on success; any other value stores newMobile.
	 */
	private final int bindType;
	private final String mobile;
	private final String newMobile;

	BindMobileCallback(String requestName, Class clazz, Dialog dialog, Activity activity, int bindType,
						   String mobile, String newMobile) {
		super(requestName, clazz);
		this.dialog = dialog;
		this.activity = activity;
		this.bindType = bindType;
		this.mobile = mobile;
		this.newMobile = newMobile;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		dialog.dismiss();
		// The network check picks which of two toast messages is shown.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show("\u7f51\u7edc\u5f02\u5e38!");
		} else {
			ToastUtil.show("\u7ed1\u5b9a\u5f02\u5e38!");
		}
	}

	@Override
	public void onResult(AuthCodeRes result) {
		dialog.dismiss();
		// Only result code 1 counts as success; any other code shows the server's error text
		// instead.
		if (1 == result.getResult()) {
			activity.finish();
			if (bindType == 0) {
				UserPrefs.put(activity, "mobile", mobile);
			} else {
				UserPrefs.put(activity, "mobile", newMobile);
			}
			ToastUtil.show("\u7ed1\u5b9a\u6210\u529f\uff01");
		} else {
			ToastUtil.show(result.getError());
		}
	}
}
