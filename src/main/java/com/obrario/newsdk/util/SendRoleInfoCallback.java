/*
 * Turns the reply to a role-info upload into RoleInfoCallback calls: OnSuccess for result code 1,
 * OnFailed with the server error for other codes, and OnFailed with a fixed message when the
 * request itself errors.
 */
package com.obrario.newsdk.util;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;

class SendRoleInfoCallback extends JsonCallback<AuthCodeRes> {

	/**
	 * Dereferenced on every path, so it must not be null.
	 */
	private final RoleInfoCallback callback;

	SendRoleInfoCallback(String requestName, Class clazz, RoleInfoCallback callback) {
		super(requestName, clazz);
		this.callback = callback;
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		callback.OnFailed("\u53d1\u9001\u89d2\u8272\u4fe1\u606f\u5f02\u5e38");
	}

	@Override
	public void onResult(AuthCodeRes roleInfoRes) {
		if (1 == roleInfoRes.getResult()) {
			callback.OnSuccess();
		} else {
			callback.OnFailed(roleInfoRes.getError());
		}
	}
}
