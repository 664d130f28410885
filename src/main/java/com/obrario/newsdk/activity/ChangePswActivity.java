/*
 * Lets the signed-in user change their password. initViews shows the stored username and wires the
 * submit button. submit checks the old, new and confirmation fields in that order, stopping at the
 * first failing one with a toast, and only then calls ApiRequest.modifyPassword.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;

public class ChangePswActivity extends BaseCenterActivity implements View.OnClickListener {
	private EditText oldPswEdit;
	private EditText newPswEdit;
	private EditText confirmPswEdit;
	private Button submitButton;

	private void initViews() {
		initTitleBar("\u4fee\u6539\u5bc6\u7801");
		TextView accountTextView = (TextView) findViewById(ResourceIds.getViewId("tv_acp_account"));
		oldPswEdit = (EditText) findViewById(ResourceIds.getViewId("et_acp_old_psw"));
		newPswEdit = (EditText) findViewById(ResourceIds.getViewId("et_acp_new_psw"));
		confirmPswEdit = (EditText) findViewById(ResourceIds.getViewId("et_acp_sure_psw"));
		submitButton = (Button) findViewById(ResourceIds.getViewId("bt_acp_submit"));
		accountTextView.setText("\u8d26\u6237:" + UserPrefs.getString(this, "username"));
		submitButton.setOnClickListener(this);
	}

	private void submit() {
		String oldPsw = oldPswEdit.getText().toString().trim();
		// Every field is trimmed before checking, so a password made only of spaces counts as
		// empty.
		if (TextUtils.isEmpty(oldPsw)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801!");
			return;
		} else if (oldPsw.length() < 6 || oldPsw.length() > 20) {
			ToastUtil.show("\u65e7\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
			return;
		}
		String newPsw = newPswEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPsw)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801!");
			return;
		} else if (newPsw.length() < 6 || newPsw.length() > 20) {
			ToastUtil.show("\u65b0\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
			return;
		}
		String sureNewPsw = confirmPswEdit.getText().toString().trim();
		if (TextUtils.isEmpty(sureNewPsw)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801!");
			return;
		} else if (sureNewPsw.length() < 6 || sureNewPsw.length() > 20) {
			ToastUtil.show("\u786e\u8ba4\u5bc6\u7801\u4e3a6~20\u4e2a\u5b57\u7b26!");
			return;
		}
		// Compared after trimming, so "secret1 " and "secret1" count as equal.
		if (!newPsw.equals(sureNewPsw)) {
			ToastUtil.show("\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4!");
			return;
		}
		// The confirmation is sent as well, even though it has just been checked to match newPsw.
		ApiRequest.modifyPassword(this, oldPsw, newPsw, sureNewPsw);
	}

	@Override
	public void onClick(View view) {
		if (view == submitButton) {
			submit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_change_psw"));
		ActivityUtil.setupWindow(this);
		initViews();
	}

}
