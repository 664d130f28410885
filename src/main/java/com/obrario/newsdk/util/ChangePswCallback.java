/*
 * Handles the server reply to a password change. On success (result code 1) it stores the new
 * password encrypted in UserPrefs and rewrites the saved User record through UserDao. It then
 * dismisses the dialog, shows a toast and calls ActivityUtil.finishAll. A failure dismisses the
 * dialog and shows the server's error text.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.callback.JsonCallback;

// 修改密码校验
class ChangePswCallback extends JsonCallback<AuthCodeRes> {
	private final Activity activity;
	private final Dialog dialog;
	private final String password;
	/**
	 * Read at indices 1 (username) and 3 (game name), so it needs at least four elements.
	 */
	private final String[] userInfo;

	ChangePswCallback(String requestName, Class clazz, Activity activity, String password, String[] userInfo, Dialog dialog) {
		super(requestName, clazz);
		this.activity = activity;
		this.password = password;
		this.userInfo = userInfo;
		this.dialog = dialog;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		dialog.dismiss();
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show("\u7f51\u7edc\u5f02\u5e38!");
		} else {
			ToastUtil.show("\u4fee\u6539\u5f02\u5e38!!!");
		}
	}

	@Override
	public void onResult(AuthCodeRes changePswResult) {
		if (1 == changePswResult.getResult()) {
			//更新用户信息
			UserPrefs.put(activity, "password", AesUtil.encrypt(password, "", ""));
			//更新保存的用户
			User user = new User(userInfo[1], password);
			// The game name is taken from userInfo[3] so the updated record keeps it.
			user.setGamename(userInfo[3]);
			// The user record is updated under userInfo[1] with the plain password passed to the
			// constructor.
			new UserDao(activity).updateUser(user);
			dialog.dismiss();
			ToastUtil.show("\u4fee\u6539\u6210\u529f\uff01");
			ActivityUtil.finishAll();
		} else {
			dialog.dismiss();
			ToastUtil.show(changePswResult.getError());
		}
	}
}
