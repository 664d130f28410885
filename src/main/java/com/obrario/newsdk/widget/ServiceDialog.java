/*
 * Dialog without a title that fills three text views with the customer-service QQ, WeChat and
 * phone saved in UserPrefs. Its close button only dismisses it.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

/**
 * 客服信息对话框
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {

	public ServiceDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("widget_service_dialog"));
		// getServeNumbers must return stored info, because its fields are read without a check.
		// Each value is appended to its label as it is, so an empty field shows only the label.
		ServeNumbersInfo info = UserPrefs.getServeNumbers(activity);
		((TextView) findViewById(ResourceIds.getViewId("tv_wsd_qq"))).setText("客服QQ:" + info.getShowqq());
		((TextView) findViewById(ResourceIds.getViewId("tv_wsd_weixin"))).setText("客服微信:" + info.getWeixin());
		((TextView) findViewById(ResourceIds.getViewId("tv_wsd_phone"))).setText("客服电话:" + info.getTel());
		findViewById(ResourceIds.getViewId("bt_wsd_close")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
