/*
 * Dialog without a title, built from the widget_hint_dialog layout. Its OK button only dismisses
 * it, and all of its text comes from the layout.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.obrario.newsdk.util.ResourceIds;

/**
 * 注册失败时的提示对话框
 */
public class HintDialog extends Dialog implements View.OnClickListener {

	public HintDialog(Activity activity) {
		super(activity);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("widget_hint_dialog"));
		findViewById(ResourceIds.getViewId("bt_whd_ok")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
