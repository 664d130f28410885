/*
 * Wraps a PopupWindow around a caller-supplied view. show places it centred at the top of the
 * activity's window and dismisses it 2000 ms later on the main thread.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 类似toast的短时弹窗，显示在顶部约2秒后消失
 */
public class PopupUtil {
	private final Activity activity;
	private final PopupWindow popup;

	private PopupUtil(Activity activity, View view, int animStyle) {
		this.activity = activity;
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(animStyle);
	}

	public static PopupUtil create(Activity activity, View view, int animStyle) {
		return new PopupUtil(activity, view, animStyle);
	}

	public void show() {
		// The decor view is the anchor, so the activity's window must already be attached when
		// show runs.
		popup.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Each call to show posts its own dismissal to the main looper.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				popup.dismiss();
			}
		}, 2000);
	}
}
