/*
 * Phone-binding screen: the user enters a number, requests an SMS code and submits both.
 * requestAuthCode checks the number, starts a 60-second SmallBindCountDownTimer, then asks
 * ApiRequest to send the code using a shared callback. submitBindPhone checks the number and a
 * 6-character code before calling ApiRequest.bindMobile. The later button just finishes the
 * screen, and onDestroy cancels the timer if one was created.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;

/**
 * 小号登录，绑定手机界面
 */
public class SmallBindPhoneActivity extends Activity implements
		android.view.View.OnClickListener {

	private Button laterButton;
	private EditText phoneEdit;
	TextView getAuthCodeView;
	private EditText authCodeEdit;
	private Button submitButton;
	/**
	 * Null until the first valid code request; after that the same timer is reused and restarted.
	 */
	SmallBindCountDownTimer countDownTimer;

	/**
	 * Created once and shared by every code request made from this screen.
	 */
	private JsonCallback<AuthCodeRes> authCodeCallback = new SmallBindAuthCodeRequest(this, "获取验证码", AuthCodeRes.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds
				.getLayoutId("small_bind_phone_activity"));
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Only needed once a code was requested, because the timer is created lazily.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 发送验证码到手机号上
	 */
	private void requestAuthCode() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入手机号！");
		} else if (!ToastUtil.isPhoneNumber(phone)) {
			ToastUtil.show("请输入正确的手机号！");
		} else {
			// The countdown is started before the code request goes out.
			if (countDownTimer == null) {
				countDownTimer = new SmallBindCountDownTimer(this,
						60 * 1000, 1000);
			}
			countDownTimer.start();
			
			ApiRequest.sendSmsCode(this, 2, phone, authCodeCallback);
		}

	}

	/**
	 * 向后台提交想要绑定的手机号
	 */
	private void submitBindPhone() {

		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入手机号!");
		} else if (!ToastUtil.isPhoneNumber(phone)) {
			ToastUtil.show("请输入正确的手机号!");
		} else {
			// The code is checked for length only, so any 6 characters are submitted along with
			// the phone number.
			String authCode = authCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtil.show("请输入验证码!");
			} else if (authCode.length() != 6) {
				ToastUtil.show("请输入6位验证码!");
			} else {
				// [手机号，验证码]
				ApiRequest.bindMobile(this, phone, null, authCode, 0);
			}
		}
		
	}

	protected void initViews() {
		laterButton = (Button) findViewById(ResourceIds
				.getViewId("bt_sbpc_later"));
		TextView title = (TextView) findViewById(ResourceIds
				.getViewId("tv_htwd_title"));
		phoneEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dbp_phone_number"));
		getAuthCodeView = (TextView) findViewById(ResourceIds
				.getViewId("tv_dbp_get_auth_code"));
		authCodeEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dbp_auth_code"));
		submitButton = (Button) findViewById(ResourceIds
				.getViewId("bt_dbp_submit"));

		// The title text is set here in code rather than taken from the layout.
		title.setText("绑定手机");

		laterButton.setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == laterButton) {
			finish();
		} else if (v == getAuthCodeView) {
			requestAuthCode();
		}else if (v == submitButton) {
			submitBindPhone();
		}
	}

}
