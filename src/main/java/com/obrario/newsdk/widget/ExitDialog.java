/*
 * Exit confirmation dialog showing the exit ad saved in UserPrefs: Picasso loads its thumbnail,
 * and its text is shown when present. The exit button calls destroyBeforeExit, any other view with
 * this listener calls cancelExit, and then the dialog dismisses itself. Both callbacks start null,
 * so setCallbacks must run before the user can click.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;
import com.squareup.picasso.Picasso;

/**
 * 退出游戏对话框，显示保存的退出广告
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;
	private final View exitButton;
	private ExitGameCallback exitCallback;
	private CancelExitGameCallback cancelCallback;

	public ExitDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.getLayoutId("widget_exit_dialog"));
		ImageView picView = (ImageView) findViewById(ResourceIds.getViewId("iv_wed_pic"));
		ExitGameAdInfo ad = UserPrefs.getExitGameAd(activity);
		// With no ad or no thumbnail URL the image view is hidden. With no content, the layout's
		// own text stays.
		if (ad != null && !TextUtils.isEmpty(ad.getThumb())) {
			Picasso.with(activity).load(ad.getThumb()).into(picView);
		} else {
			picView.setVisibility(View.GONE);
		}
		if (ad != null && !TextUtils.isEmpty(ad.getContent())) {
			((TextView) findViewById(ResourceIds.getViewId("tv_wed_content"))).setText(ad.getContent());
		}
		exitButton = findViewById(ResourceIds.getViewId("bt_wed_exit"));
		exitButton.setOnClickListener(this);
		findViewById(ResourceIds.getViewId("bt_wed_cancel")).setOnClickListener(this);
	}

	public void setCallbacks(ExitGameCallback exitCallback, CancelExitGameCallback cancelCallback) {
		this.exitCallback = exitCallback;
		this.cancelCallback = cancelCallback;
	}

	/**
	 * Lets callers avoid showing the dialog for an activity that is finishing or destroyed.
	 * Activity.isDestroyed needs API 17.
	 */
	public boolean isUsable() {
		return !activity.isFinishing() && !activity.isDestroyed();
	}

	@Override
	public void onClick(View v) {
		// Matched by identity against the stored exit button; the cancel button is the only other
		// view with this listener.
		if (v == exitButton) {
			exitCallback.destroyBeforeExit();
		} else {
			cancelCallback.cancelExit();
		}
		dismiss();
	}
}
