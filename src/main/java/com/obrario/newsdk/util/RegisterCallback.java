/*
 * Handles the server reply to account registration. On success (result code 1) it saves login info
 * to prefs and the username, password and game name through UserDao. It then dismisses the dialog,
 * finishes the activity and shows the KWSdk welcome. Last, it reports login success to
 * ApiRequest.sLoginCallback. On failure it dismisses the dialog, toasts the server error and
 * notifies the optional RegisterFailListener.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obrario.newsdk.bean.RegistResInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.callback.RegisterFailListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.out.KWSdk;

/**
 * 注册回调
 */
class RegisterCallback extends JsonCallback<RegistResInfo> {
	private final Activity activity;
	private final Dialog dialog;
	/**
	 * May be null; it is only used on the failure path, behind a null check.
	 */
	private final RegisterFailListener callback;
	private final String password;
	private final String gameName;

	RegisterCallback(String requestName, Class clazz, Activity activity, String password, String gameName,
					 Dialog dialog, RegisterFailListener callback) {
		super(requestName, clazz);
		this.activity = activity;
		this.password = password;
		this.gameName = gameName;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		dialog.dismiss();
		ToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u7528\u6237\u540d\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01\uff01\uff01");
	}

	@Override
	public void onResult(RegistResInfo registResInfo) {
		if (1 == registResInfo.getResult()) {
			// 保存用户信息   至SP
			UserInfo userinfo = registResInfo.getUserinfo();
			// Besides session fields, saveLoginInfo encrypts the password and increments
			// loginCount.
			UserPrefs.saveLoginInfo(activity, userinfo, password);
			// 保存用户名和密码至共有sd卡
			User user = new User(userinfo.getUsername(), password);
			user.setGamename(gameName);
			new UserDao(activity).saveUser(user);
			dialog.dismiss();
			ErrorUtils.log("\u7528\u6237\u540d\u6ce8\u518c\u6210\u529f-\u4fdd\u5b58\u4e86\u4fe1\u606f\u5230SP\u548csd\u5361");
			// 在什么都处理完后关闭Activity
			dialog.dismiss();
			activity.finish();
			// 提示欢迎界面
			KWSdk.getInstance().showLoginWelcome(userinfo.getUsername());
			// 发起回调
			// 用户名注册-优先取得渠道用户名
			boolean noChannelUsername = TextUtils.isEmpty(userinfo.getJ_username());
			// An empty j_username selects username; e.g. j_username "" gives username, while
			// j_username "abc" gives "abc".
			String loginName = noChannelUsername ? userinfo.getUsername() : userinfo.getJ_username();
			// ApiRequest.sLoginCallback is dereferenced directly, so it must be set before a
			// registration succeeds.
			ApiRequest.sLoginCallback.loginSuccess(loginName, userinfo.getUserid(), userinfo.getSessionid());
		} else {
			dialog.dismiss();
			ToastUtil.show(registResInfo.getError());
			// The listener is optional; with null, failure is reported only by the toast.
			if (callback != null) {
				// 注册失败-通知调用方
				callback.onRegisterFailed();
			}
		}
	}


}
