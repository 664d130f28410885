/*
 * Every IpaynowLoading method forwards unchanged to the wrapped loader, so this class behaves
 * exactly like the loader passed in. That loader must not be null.
 */
package com.obrario.newsdk.pay2;

import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * 支付加载框，包装插件默认的加载框
 */
public class PayLoadingDialog implements IpaynowLoading {

	private final IpaynowLoading loading;

	public PayLoadingDialog(IpaynowLoading loading) {
		this.loading = loading;
	}

	@Override
	public void dismiss() {
		loading.dismiss();
	}

	@Override
	public boolean isShowing() {
		return loading.isShowing();
	}

	@Override
	public void setLoadingMsg(String msg) {
		loading.setLoadingMsg(msg);
	}

	@Override
	public Object show() {
		return loading.show();
	}
}
