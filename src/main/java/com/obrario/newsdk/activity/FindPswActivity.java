/*
 * Password-reset screen where the user enters a bound phone number, requests an SMS code and then
 * submits the code with a new password. Both actions are reached through onClick, which compares
 * the clicked view with the two stored buttons. Each action validates its fields in a fixed order,
 * and the first failure shows a toast and stops. requestAuthCode creates the countdown timer once
 * and reuses it on later requests. onDestroy cancels the timer.
 */
package com.obrario.newsdk.activity;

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

public class FindPswActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Callback for the SMS-code request, built with this activity, a request label and the
	 * response type.
	 */
	private JsonCallback<AuthCodeRes> authCodeRequest = new FindPswAuthCodeCallback(this, "获取验证码",  AuthCodeRes.class);

	private EditText phoneInput, codeInput, newPswInput;
	TextView getCodeButton;
	private Button submitButton;

    FindPswCountDownTimer countDownTimer;

	/**
	 * Checks run in this order: phone empty, phone format, code empty, code exactly 6 characters,
	 * then new password 6 to 20 characters after trimming. For example, "abc12" is 5 characters
	 * and is rejected with the length toast.
	 */
	private void submitNewPsw() {
		// 手机号
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.show("请输入绑定手机号!");
			return;
		}
		if (!ToastUtil.isPhoneNumber(phone))
		{
			ToastUtil.show("请输入正确的手机号!");
			return;
		}
		// 验证码
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code))
		{
			ToastUtil.show("请输入验证码!");
			return;
		}
		if (code.length() != 6)
		{
			ToastUtil.show("请输入6位验证码!");
			return;
		}
		// 新密码
		String newPsw = newPswInput.getText().toString().trim();
		if (TextUtils.isEmpty(newPsw))
		{
			ToastUtil.show("新密码不能为空!");
			return;
		}
		if (newPsw.length() < 6 || newPsw.length() > 20)
		{
			ToastUtil.show("新密码为6~20个字符!");
			return;
		}
		ApiRequest.resetPassword(this, phone, code, newPsw);
	}


	private void requestAuthCode() {

		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtil.show("请输入绑定手机号！");
			return;
		}
		if (!ToastUtil.isPhoneNumber(phone))
		{
			ToastUtil.show("请输入正确的手机号！");
			return;
		}

		// Created lazily on the first valid request, with arguments of 60000 ms and 1000 ms; later
		// requests reuse the same instance.
		if (countDownTimer == null)
		{
			countDownTimer = new FindPswCountDownTimer(this, 60000L, 1000L);
		}
		// The timer starts before the request is sent, so it runs whatever the request's outcome.
		countDownTimer.start();

		ApiRequest.sendSmsCode(this, 1, phone, authCodeRequest);
	}

	@Override
	protected void initViews() {
		initTitleBar("找回密码");
		initServiceInfo();

		phoneInput = (EditText) findViewById(ResourceIds.getViewId("et_dfp_bind_phone"));
		getCodeButton = (TextView) findViewById(ResourceIds.getViewId("tv_dfp_get_auth_code"));
		codeInput = (EditText) findViewById(ResourceIds.getViewId("et_dfp_auth_code"));
		newPswInput = (EditText) findViewById(ResourceIds.getViewId("et_dfp_new_psw"));
		submitButton = (Button) findViewById(ResourceIds.getViewId("bt_dfp_submit"));

		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == getCodeButton) {
			requestAuthCode();
		} else if (v == submitButton) {
			submitNewPsw();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.getLayoutId("dialog_find_psw"));

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Null when no code was ever requested, hence the check before cancelling.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}


}
