/*
 * Shows the account-security screen, whose two buttons open ChangePswActivity and
 * BindPhoneActivity. onCreate calls initViews once to set up the title bar and wire both buttons.
 * onResume reads the stored mobile every time the screen returns to the front and rewrites the
 * bind button's label, so a binding made in the other screen shows up on return.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.DensityUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

/**
 * Uses BaseCenterActivity's title bar, whose back and back-to-game buttons are wired by
 * initTitleBar.
 */
public class AccountSafetyActivity extends BaseCenterActivity implements View.OnClickListener {
	private Button changePswButton;
	private Button bindPhoneButton;

	private void initViews() {
		initTitleBar("\u8d26\u6237\u5b89\u5168");
		changePswButton = (Button) findViewById(ResourceIds.getViewId("bt_acs_change_psw"));
		bindPhoneButton = (Button) findViewById(ResourceIds.getViewId("bt_acs_bind_phone"));
		changePswButton.setOnClickListener(this);
		bindPhoneButton.setOnClickListener(this);
	}

	/**
	 * Any nonzero bindState picks the second label. Both labels get the same styling over the same
	 * character range, so both must keep at least nine characters.
	 */
	private void setBindPhoneText(Button button, int bindState) {
		String bindPhone = "\u7ed1\u5b9a\u624b\u673a\uff08\u672a\u7ed1\u5b9a\uff09";
		if (0 != bindState) {
			bindPhone = "\u7ed1\u5b9a\u624b\u673a\uff08\u5df2\u7ed1\u5b9a\uff09";
		}
		SpannableStringBuilder style = new SpannableStringBuilder(bindPhone);
		// The span covers indexes 4 to 8; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to text
		// inserted at either edge.
		style.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 13.0F)), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.RED), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		button.setText(style);
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity against the fields, so only the two buttons wired in
		// initViews do anything.
		if (view == changePswButton) {
			startActivity(new Intent(this, ChangePswActivity.class));
		} else if (view == bindPhoneButton) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_account_safety"));
		ActivityUtil.setupWindow(this);
		initViews();
	}

	@Override
	protected void onResume() {
		// A null or empty mobile counts as unbound (state 0), and any non-empty value counts as
		// bound (state 1). Running this in onResume rather than onCreate keeps the label current
		// after BindPhoneActivity finishes.
		String mobile = UserPrefs.getString(this, "mobile");
		if (TextUtils.isEmpty(mobile)) {
			setBindPhoneText(bindPhoneButton, 0);
		} else {
			setBindPhoneText(bindPhoneButton, 1);
		}
		super.onResume();
	}

}
