/*
 * Handles the server reply to password recovery. On success, if both the saved and the returned
 * usernames are non-empty, it updates stored credentials for the returned account. It then sets
 * result code 1120 with a "mobile" extra and finishes the activity. When either username is empty,
 * it only sets the result using the mobile passed in. A failure shows the server's error text.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.obrario.newsdk.bean.FindPswResult;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.callback.JsonCallback;

// 找回密码回调接口
class FindPswCallback extends JsonCallback<FindPswResult> {
	private final Dialog dialog;
	private final Activity activity;
	private final String password;
	private final String mobile;

	FindPswCallback(String requestName, Class clazz, Dialog dialog, Activity activity, String password, String mobile) {
		super(requestName, clazz);
		this.dialog = dialog;
		this.activity = activity;
		this.password = password;
		this.mobile = mobile;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		dialog.dismiss();
		ToastUtil.show("\u627e\u56de\u5bc6\u7801\u5f02\u5e38!!!");
	}

	@Override
	public void onResult(FindPswResult findPswResult) {
		dialog.dismiss();
		if (1 == findPswResult.getResult()) {
			// 更新信息
			String savedUsername = UserPrefs.getString(activity, "username");
			// Credentials are only touched when both usernames are known; an empty or null either
			// way falls through to the else branch.
			if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(findPswResult.getUsername())) {
				// The cached prefs password is replaced only when the recovered account is the one
				// currently saved.
				if (savedUsername.equals(findPswResult.getUsername())) {
					// 说明是当前帐号-要修改缓存
					UserPrefs.put(activity, "password", AesUtil.encrypt(password, "", ""));
				}
				// The game name for the stored record comes from the "title" pref and is null if
				// that key was never written.
				String title = UserPrefs.getString(activity, "title");
				User user = new User(findPswResult.getUsername(), password);
				user.setGamename(title);
				new UserDao(activity).updateUser(user);
				Intent intent = new Intent();
				// Here the "mobile" extra carries the recovered username, not the mobile field.
				intent.putExtra("mobile", findPswResult.getUsername());
				activity.setResult(1120, intent);
			} else {
				// Without a usable username, the caller receives the mobile number the request was
				// made with.
				Intent intent = new Intent();
				intent.putExtra("mobile", mobile);
				activity.setResult(1120, intent);
			}

			ToastUtil.show("\u6210\u529f\u627e\u56de\u5bc6\u7801!");
			// finish runs after setResult, so the caller receives code 1120 with the intent set
			// above.
			activity.finish();
		} else {
			ToastUtil.show(findPswResult.getError());
		}
	}

}
