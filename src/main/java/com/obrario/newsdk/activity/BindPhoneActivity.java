/*
 * Binds a phone to the account, or replaces the bound one, with SMS verification. initViews
 * chooses the mode from the stored mobile: empty means binding a first number, otherwise the old
 * number is shown and its code is requested instead. Both code buttons go through requestAuthCode,
 * which starts a shared countdown timer and sends the SMS request with a type code. submit checks
 * the input and sends one of two bindMobile variants depending on isBindingNew.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.ServiceDialog;

public class BindPhoneActivity extends BaseCenterActivity implements View.OnClickListener {
	private TextView accountView;
	private LinearLayout oldPhoneLayout;
	private TextView oldPhoneView;
	TextView getOldAuthCodeView;
	private EditText phoneEdit;
	TextView getAuthCodeView;
	private EditText authCodeEdit;
	private Button submitButton;
	private TextView serviceView;
	private View oldPhoneLine;
	/**
	 * Created lazily on the first code request and reused afterwards; onDestroy cancels it.
	 */
	BindPhoneCountDownTimer countDownTimer;
	/**
	 * Set only in initViews: true when no mobile was stored, false when changing an existing one.
	 */
	boolean isBindingNew;
	private JsonCallback<AuthCodeRes> authCodeCallback = new BindPhoneAuthCodeCallback(this, "\u83b7\u53d6\u9a8c\u8bc1\u7801", AuthCodeRes.class);
	/**
	 * The stored mobile read in initViews; empty in bind-new mode.
	 */
	private String oldPhone;
	private ServiceDialog serviceDialog;

	private void requestAuthCode(String mobile, int authType) {
		// Reusing one timer means a second request restarts the same countdown instead of running
		// two at once.
		if (null == countDownTimer) {
			countDownTimer = new BindPhoneCountDownTimer(this, 60000, 1000);
		}
		countDownTimer.start();// 开始计时
		// The timer starts before the request is sent, so the countdown runs even if the request
		// later fails.
		ApiRequest.sendSmsCode(this, authType, mobile, authCodeCallback);
	}

	private void sendAuthCode() {
		// Trimmed, so a number typed with surrounding spaces still passes the checks.
		String newPhone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPhone)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01");
		} else if (!ToastUtil.isPhoneNumber(newPhone)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
		} else {
			// Type 2 is used for the new number; the old-number request in onClick uses type 3.
			requestAuthCode(newPhone, 2);
		}
	}

	private void submit() {
		String mobile = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
			return;
		} else if (!ToastUtil.isPhoneNumber(mobile)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7!");
			return;
		}
		String authCode = authCodeEdit.getText().toString().trim();
		// The code must be exactly 6 characters after trimming, e.g. "12345" is rejected.
		if (TextUtils.isEmpty(authCode)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801!");
		} else if (authCode.length() != 6) {
			ToastUtil.show("\u8bf7\u8f93\u51656\u4f4d\u9a8c\u8bc1\u7801!");
		} else if (isBindingNew) {
			// Binding a first number sends the new mobile, a null second number and mode 0.
			ApiRequest.bindMobile(this, mobile, null, authCode, 0);
		} else {
			// Changing sends the old number first, then the new one, with mode 1.
			ApiRequest.bindMobile(this, oldPhone, mobile, authCode, 1);
		}
	}

	protected void initViews() {
		initTitleBar(null);
		accountView = (TextView) findViewById(ResourceIds.getViewId("tv_dbp_account"));
		oldPhoneLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_dbp_old_phone"));
		oldPhoneView = (TextView) findViewById(ResourceIds.getViewId("tv_dbp_old_phone"));
		getOldAuthCodeView = (TextView) findViewById(ResourceIds.getViewId("tv_dbp_get_oldauthcode"));
		oldPhoneLine = findViewById(ResourceIds.getViewId("v_line_old_phone"));
		phoneEdit = (EditText) findViewById(ResourceIds.getViewId("et_dbp_phone_number"));
		getAuthCodeView = (TextView) findViewById(ResourceIds.getViewId("tv_dbp_get_auth_code"));
		authCodeEdit = (EditText) findViewById(ResourceIds.getViewId("et_dbp_auth_code"));
		submitButton = (Button) findViewById(ResourceIds.getViewId("bt_dbp_submit"));
		serviceView = (TextView) findViewById(ResourceIds.getViewId("tv_contact_serve"));
		oldPhone = UserPrefs.getString(this, "mobile");
		String username = UserPrefs.getString(this, "username");
		accountView.setText("\u8d26\u53f7:" + username);
		// In change mode the new-number code button is hidden, so the only code request left goes
		// to the old number.
		if (TextUtils.isEmpty(oldPhone)) {
			isBindingNew = true;
			titleView.setText("\u7ed1\u5b9a\u624b\u673a");
			oldPhoneLayout.setVisibility(View.GONE);
			oldPhoneLine.setVisibility(View.GONE);
		} else {
			isBindingNew = false;
			titleView.setText("\u66f4\u6362\u7ed1\u5b9a\u624b\u673a");
			oldPhoneView.setText("\u5df2\u7ed1\u5b9a:" + oldPhone);
			phoneEdit.setHint("\u8bf7\u8f93\u5165\u65b0\u7684\u624b\u673a\u53f7");
			getAuthCodeView.setVisibility(View.GONE);
		}
		// The listener is set in both modes; in bind-new mode its containing layout may be hidden.
		getOldAuthCodeView.setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		serviceView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == getOldAuthCodeView) {
			requestAuthCode(oldPhone, 3);
		} else if (view == getAuthCodeView) {
			sendAuthCode();
		} else if (view == submitButton) {
			submit();
		} else if (view == serviceView) {
			// The dialog is built once and shown again on later taps.
			if (null == serviceDialog) {
				serviceDialog = new ServiceDialog(this);
			}
			serviceDialog.show();// 显示联系客服对话框
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("dialog_bind_phone"));
		ActivityUtil.setupWindow(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (null != countDownTimer) {// activity销毁时，倒计时结束
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
