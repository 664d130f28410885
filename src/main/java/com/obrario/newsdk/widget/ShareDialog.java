/*
 * Builds a title-less dialog whose content is the share layout and hands out its GridView, so
 * callers fill the grid with share items and handle its item clicks.
 */
package com.obrario.newsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.GridView;

import com.obrario.newsdk.util.ResourceIds;

/**
 * 分享对话框，内容为分享项的GridView
 */
public class ShareDialog extends Dialog {
	private final GridView gridView;

	public ShareDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android refuses a window feature request once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("widget_share_dialog"));
		gridView = (GridView) findViewById(ResourceIds.getViewId("gv_wshd"));
	}

	public GridView getGridView() {
		return gridView;
	}
}
