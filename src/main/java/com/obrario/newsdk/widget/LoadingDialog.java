/*
 * Dialog without a title that shows the widget_loading_dialog layout. It has no buttons of its
 * own, so back or the caller closes it.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.obrario.newsdk.util.ResourceIds;

/**
 * 登录成功后进入游戏时的加载对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("widget_loading_dialog"));
	}
}
