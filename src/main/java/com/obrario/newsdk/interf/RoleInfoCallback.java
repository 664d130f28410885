/*
 * Listener told whether the role-info upload succeeded; on failure it also receives an error
 * string.
 */
package com.obrario.newsdk.interf;

/**
 * 上传角色信息结果回调
 */
public interface RoleInfoCallback {
	public void OnSuccess();

	public void OnFailed(String e);
}
