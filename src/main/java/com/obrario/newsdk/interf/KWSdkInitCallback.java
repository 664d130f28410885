/*
 * Game-supplied listener that learns whether SDK initialisation succeeded or failed.
 */
package com.obrario.newsdk.interf;

/**
 * 初始化结果回调
 */
public interface KWSdkInitCallback {
	public void OnSuccess();

	public void OnFailed();
}
