/*
 * Username and password login dialog with a drop-down of earlier accounts. onCreate opens the
 * UserDao before initViews, which prefills the last logged-in user and wires the buttons. The
 * account list is built once into accountPopup from the DAO, or from the last saved user when the
 * DAO has none, sorted by login time and shown under the input panel. onActivityResult discards
 * the cached popup so the list is rebuilt on the next open, and login checks field lengths before
 * handing off to ApiRequest.loginWithDialog.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrario.newsdk.adapter.AccountListAdapter;
import com.obrario.newsdk.bean.ComparatorOfUserByLoginTime;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonLoginActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = CommonLoginActivity.class.getSimpleName();
	private LinearLayout panelLayout;
	EditText usernameEdit;
	EditText passwordEdit;
	private ImageView accountListButton;
	private TextView forgetPswView;
	private Button loginButton;
	private Button registButton;
	/**
	 * Cached after the first build and reused on later opens; setting it to null forces a rebuild.
	 */
	PopupWindow accountPopup;
	/**
	 * Handed to AccountListAdapter too, so the list and this activity share one DAO.
	 */
	UserDao accountHistory;
	private TextWatcher usernameWatcher = new LoginUsernameWatcher(this);

	private void showAccountList() {
		// The popup is only built on a first open or after a reset; later opens go straight to
		// showPopup.
		if (null == accountPopup) {
			List<User> userList = accountHistory.getAllUsers();
			// Only a null result falls back to the saved user; an empty non-null list goes
			// straight to the toast.
			if (null == userList) {// 数据库中无账号记录
				User user = UserPrefs.getUser(this);// 获取上次登录成功的账号
				if (null != user) {
					userList = new ArrayList<User>();
					userList.add(user);
				}
			}
			if (null != userList && userList.size() > 0) {
				// 按登录时间排序
				Collections.sort(userList, new ComparatorOfUserByLoginTime());
				View contentView = View.inflate(this, ResourceIds.getLayoutId("pw_drop_down"), null);
				ListView listView = (ListView) contentView.findViewById(ResourceIds.getViewId("pw_lv"));
				listView.setAdapter(new AccountListAdapter(this, userList, accountHistory));
				accountPopup = new PopupWindow();
				// The width is copied from the panel at build time, so the popup lines up with the
				// input panel.
				accountPopup.setWidth(panelLayout.getWidth());
				accountPopup.setHeight(LayoutParams.WRAP_CONTENT);
				accountPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Outside touches and focus let a tap elsewhere dismiss the popup.
				accountPopup.setOutsideTouchable(true);
				accountPopup.setFocusable(true);
				accountPopup.setContentView(contentView);
				showPopup();
				listView.setOnItemClickListener(new UserItemClickListener(this));
			} else {
				ToastUtil.show("\u65e0\u5386\u53f2\u8d26\u53f7\uff01");
			}
		}
		if (null != accountPopup) {
			showPopup();
		}
	}

	private void showPopup() {
		// Only on API level 24 exactly, the popup is placed with explicit window coordinates. With
		// the panel at (40, 300) and 120 px tall, it appears at (40, 420), just below the panel.
		// Other levels anchor it with showAsDropDown.
		if (Build.VERSION_CODES.N == Build.VERSION.SDK_INT) {
			int[] xy = new int[2];
			panelLayout.getLocationInWindow(xy);
			accountPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, xy[0], xy[1] + panelLayout.getHeight());
		} else {
			accountPopup.showAsDropDown(panelLayout);
		}
	}

	private void login() {
		String username = usernameEdit.getText().toString().trim();
		// The username must be 5 to 20 characters after trimming and the password 6 to 20; e.g.
		// "abcd" (4) fails the username check.
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			return;
		} else if (username.length() < 5 || username.length() > 20) {// 账号长度为5~20位
			ToastUtil.show("\u8d26\u53f7\u4e3a5~20\u4f4d\u5b57\u7b26\uff01");
			return;
		}
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
			return;
		} else if (password.length() < 6 || password.length() > 20) {
			ToastUtil.show("\u5bc6\u7801\u4e3a6~20\u4f4d\u5b57\u7b26\uff01");
			return;
		}
		ApiRequest.loginWithDialog(this, username, password, 1);
	}

	@Override
	protected void initViews() {
		initLogoButton();
		View closeButton = findViewById(ResourceIds.getViewId("iv_hlwd_delete"));
		closeButton.setVisibility(View.GONE);
		panelLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_show_pw"));
		usernameEdit = (EditText) findViewById(ResourceIds.getViewId("et_dcl_username"));
		passwordEdit = (EditText) findViewById(ResourceIds.getViewId("et_dcl_psw"));
		accountListButton = (ImageView) findViewById(ResourceIds.getViewId("iv_dcl_account_list"));
		forgetPswView = (TextView) findViewById(ResourceIds.getViewId("tv_dcl_forget_psw"));
		loginButton = (Button) findViewById(ResourceIds.getViewId("bt_dcl_login"));
		registButton = (Button) findViewById(ResourceIds.getViewId("bt_dcl_regist"));
		initServiceInfo();
		initNotice();
		// Any exception while reading the saved user is only logged, leaving the fields empty
		// rather than aborting view setup.
		try {
			User lastLoginUser = UserPrefs.getUser(this);
			if (null != lastLoginUser) {
				usernameEdit.setText(lastLoginUser.getUsername());
				passwordEdit.setText(lastLoginUser.getPassword());
			}
		} catch (Exception e) {
			Log.e(TAG, e + "");
		}
		accountListButton.setOnClickListener(this);
		forgetPswView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		// The watcher is added after the prefill above, so setting the saved username does not
		// fire it.
		usernameEdit.addTextChangedListener(usernameWatcher);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1120 with data is handled, and the request code is not checked. The
		// returned mobile goes into the username field, the password is cleared, and the popup
		// cache is dropped so the account list is rebuilt.
		if (1120 == resultCode && null != data) {
			accountPopup = null;
			String mobile = data.getStringExtra("mobile");
			LogUtil.log("\u56de\u8c03\u7ed3\u679c\uff1a" + mobile);
			usernameEdit.setText(mobile);
			passwordEdit.requestFocus();
			passwordEdit.setText("");
		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View view) {
		if (view == accountListButton) {
			// ClickUtil's fast-click check keeps repeated taps from rebuilding or reshowing the
			// popup at once.
			if (!ClickUtil.isFastClick()) {
				showAccountList();
			}
		} else if (view == forgetPswView) {
			Intent intent = new Intent(this, FindPswActivity.class);
			// Started for a result, unlike registration, so this screen stays open and receives
			// the mobile in onActivityResult.
			startActivityForResult(intent, 1110);
		} else if (view == loginButton) {
			if (!ClickUtil.isFastClick()) {
				login();
			}
		} else if (view == registButton) {
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			// Registration finishes this dialog instead of waiting for a result.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("dialog_common_login"));
		// Created before initViews so the DAO is ready before any click can reach showAccountList.
		accountHistory = new UserDao(this);
		initViews();
	}
}
