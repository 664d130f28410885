/*
 * Base for the full-screen account-center pages, giving them a shared title bar. initTitleBar must
 * run after setContentView; it wires the back button to a finish listener and the game button to a
 * back-to-game listener.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceIds;

public class BaseCenterActivity extends Activity {
	protected ImageView backButton;
	protected TextView titleView;
	protected TextView gameButton;

	protected void initTitleBar(String title) {
		backButton = (ImageView) findViewById(ResourceIds.getViewId("iv_htwbbg_back"));
		titleView = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_title"));
		gameButton = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_bgame"));
		// A null or empty title keeps whatever text the layout holds, so a subclass can set the
		// title later, as BindPhoneActivity does.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		backButton.setOnClickListener(new FinishClickListener(this));
		gameButton.setOnClickListener(new BackToGameClickListener(this));
	}

}
