/*
 * Game-supplied listener that receives the user's name, id and session code on login, or a
 * failure.
 */
package com.obrario.newsdk.interf;

/**
 * 登录结果回调
 */
public interface LoginCallback {
	public void loginSuccess(String username, String userId, String sessionCode);

	public void loginFailed();
}
