/*
 * Game-supplied pay listener; DialogUtil calls OnPayCancel when payment is abandoned.
 */
package com.obrario.newsdk.interf;

/**
 * 支付结果回调
 */
public interface KWSdkGamePayCallback {
	public void OnPaySuccess();

	public void OnPayFailed();

	public void OnPayCancel();
}
