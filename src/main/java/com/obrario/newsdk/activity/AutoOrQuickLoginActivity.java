/*
 * Greets a returning user whose User object and login type come in the launching Intent, either
 * counting down toward an automatic login or offering a one-tap quick login. onCreate reads the
 * extras before initViews, because initViews branches on loginType and reads user. The login
 * button logs in with the stored credentials in quick mode and otherwise switches to
 * CommonLoginActivity. handler, countdownTask and loginTask are package-visible state that both
 * onDestroy and the switch-account path cancel.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.UserPrefs;

import org.xutils.common.Callback;

public class AutoOrQuickLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The initializer is overwritten in onCreate, and the value there becomes -1 when the extra is
	 * missing.
	 */
	private int loginType = 147;
	private CheckBox autoLoginCheckBox;
	private TextView changeAccountView;
	/**
	 * Comes from the Intent's parcelable extra and is dereferenced in initViews and onClick, so
	 * the launching Intent must supply it.
	 */
	User user;
	Button loginButton;
	Handler handler = new Handler();
	/**
	 * Starts at 3 to match the seconds shown in the initial button text.
	 */
	int countdown = 3;
	private Runnable countdownTask = new AutoLoginCountdown(this);
	/**
	 * Cancelled, if set, whenever the screen is left through the switch path or destroyed.
	 */
	Callback.Cancelable loginTask;

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void initViews() {
		initLogoButton();
		View closeButton = findViewById(ResourceIds.getViewId("iv_hlwd_delete"));
		// The close button is hidden, which together with the disabled back key forces a choice on
		// this screen.
		closeButton.setVisibility(View.GONE);
		ProgressBar progressBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_daoql"));
		TextView accoutTextView = (TextView) findViewById(ResourceIds.getViewId("tv_daoql_account"));
		loginButton = (Button) findViewById(ResourceIds.getViewId("bt_daoql"));
		LinearLayout autoLoginLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_daoql_auto"));
		// 741: automatic login with countdown, otherwise quick login
		if (741 == loginType) {
			progressBar.setVisibility(View.VISIBLE);
			autoLoginLayout.setVisibility(View.GONE);
			accoutTextView.setText("\u5f53\u524d\u8d26\u53f7:" + user.getUsername());
			loginButton.setText("\u5207\u6362\u8d26\u53f7(\u5269\u4f593s)");
			// The first countdown tick runs one second after the views are ready.
			handler.postDelayed(countdownTask, 1000);
		} else {
			accoutTextView.setText("\u5df2\u767b\u5f55:" + user.getUsername());
			loginButton.setText("\u8fdb\u5165\u6e38\u620f");
			// The checkbox and change-account link are only looked up in this branch. In the
			// countdown branch they stay null, and onClick never matches them.
			autoLoginCheckBox = (CheckBox) findViewById(ResourceIds.getViewId("cb_daoql"));
			changeAccountView = (TextView) findViewById(ResourceIds.getViewId("tv_daoql_change_account"));
			autoLoginCheckBox.setOnClickListener(this);
			changeAccountView.setOnClickListener(this);
		}
		initServiceInfo();
		initNotice();
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == loginButton) {
			// Only 147 triggers a login here. Any other value, including 741 and the -1 default,
			// stops the countdown, cancels any pending login and goes to CommonLoginActivity.
			if (147 == loginType) {
				ApiRequest.loginWithDialog(this, user.getUsername(), user.getPassword(), 0);
			} else {
				handler.removeCallbacks(countdownTask);
				if (null != loginTask) {
					loginTask.cancel();
				}
				Intent intent = new Intent(this, CommonLoginActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (view == autoLoginCheckBox) {
			// Saves the checkbox state as soon as it is tapped, not when logging in.
			UserPrefs.setAutoLogin(this, autoLoginCheckBox.isChecked());
		} else if (view == changeAccountView) {
			Intent intent = new Intent(this, CommonLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		loginType = intent.getIntExtra("loginType", -1);
		// Must be read before initViews, which uses user's username.
		user = intent.getParcelableExtra("user");
		setContentView(ResourceIds.getLayoutId("dialog_auto_or_quick_login"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removing the callback first means no further tick can post after the activity is gone.
		handler.removeCallbacks(countdownTask);
		if (null != loginTask) {
			loginTask.cancel();
		}
		super.onDestroy();
	}

}
