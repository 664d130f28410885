/*
 * Registration screen with two modes chosen by a radio group: phone number plus SMS code, or a
 * username and password prefilled with random values. onCheckedChanged stores the mode in
 * registType and swaps the two layouts. The enter button sends the user to registByPhone or
 * regist, but first it passes a fast-click guard and the daily limit kept by UserDao. Requesting a
 * code starts a 60-second RegistCountDownTimer, which onDestroy cancels. One-key play registers a
 * random account name and password directly, and the close button, the back key and the
 * back-to-login link all open CommonLoginActivity and finish this screen.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.RegisterFailListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.PhoneUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.HintDialog;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 用户注册
 */
public class RegistActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private ImageView logoView;
	private ImageView closeButton;
	private LinearLayout phoneLayout;
	private LinearLayout accountLayout;

	private EditText phoneEdit, authCodeEdit;
	TextView getAuthCodeView;
	private EditText usernameEdit, passwordEdit;
	private TextView randomAccountView;
	private Button enterButton;
	private TextView backLoginView;
	private TextView oneKeyView;
	/**
	 * Counts random-account refreshes; it is never reset while the activity lives, so after five
	 * refreshes every further tap only shows a toast.
	 */
	private int refreshCount;
	/**
	 * Created on the first valid code request and then reused; later requests call start() again
	 * on the same timer.
	 */
	RegistCountDownTimer countDownTimer;
	
	/**
	 * Every registration path (auth code, enter, one-key) is refused once isRegisterLimitReached
	 * reports true.
	 */
	private UserDao registLimiter;
	HintDialog failHintDialog;

	/**
	 * Stays -1 until a radio button is checked; then it is 11 for phone mode and 111 for username
	 * mode. The enter button treats any value other than 11 as username registration.
	 */
	private int registType = -1;
	int failCount = 0;

	/**
	 * Passed to both the username and the phone registration requests; the one-key path passes
	 * null instead.
	 */
	private RegisterFailListener registListener = new RegistFailHandler(this);
	/**
	 * Created once with its label and response class, and shared by every code request from this
	 * screen.
	 */
	private JsonCallback<AuthCodeRes> authCodeCallback = new AuthCodeRequest(this, "获取验证码", AuthCodeRes.class);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.getLayoutId("dialog_regist"));

		// Created before the views because the code, enter and one-key paths all query it.
		registLimiter = new UserDao(this);

		initViews();
	}

	private void initViews() {
		logoView = (ImageView) findViewById(ResourceIds
				.getViewId("iv_hlwd_logo"));
		logoView.setOnClickListener(RegistActivity.this);

		closeButton = (ImageView) findViewById(ResourceIds
				.getViewId("iv_hlwd_delete"));
		closeButton.setOnClickListener(this);

		RadioGroup radioGroup = (RadioGroup) findViewById(ResourceIds
				.getViewId("rg_dr"));
		radioGroup.setOnCheckedChangeListener(this);

		phoneLayout = (LinearLayout) findViewById(ResourceIds
				.getViewId("ll_phone_regist"));
		phoneEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dr_phone"));
		authCodeEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dr_authcode"));
		getAuthCodeView = (TextView) findViewById(ResourceIds.getViewId("tv_dr_get_prac"));

		accountLayout = (LinearLayout) findViewById(ResourceIds
				.getViewId("ll_account_regist"));
		usernameEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dr_username"));
		randomAccountView = (TextView) findViewById(ResourceIds
				.getViewId("tv_dr_random_account"));
		passwordEdit = (EditText) findViewById(ResourceIds
				.getViewId("et_dr_psw"));
		enterButton = (Button) findViewById(ResourceIds
				.getViewId("bt_dr_enter_game"));
		backLoginView = (TextView) findViewById(ResourceIds
				.getViewId("tv_dr_back_login"));
		oneKeyView = (TextView) findViewById(ResourceIds
				.getViewId("tv_dr_one_key_play"));
		
		// Fresh random credentials are filled in on open, so the username mode is usable without
		// typing.
		String username = randomUsername();
		usernameEdit.setText(username);
		usernameEdit.setSelection(username.length());
		passwordEdit.setText(randomPassword());
		getAuthCodeView.setOnClickListener(this);
		randomAccountView.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		backLoginView.setOnClickListener(this);
		oneKeyView.setOnClickListener(this);

		// A "+86" prefix is removed before filling the field. For example, "+86" followed by 11
		// digits leaves just the 11 digits.
		String phone = PhoneUtil.getPhoneNumber(this);
		if(!TextUtils.isEmpty(phone)){
			if(phone.startsWith("+86")){
				phone = phone.substring(3);
			}
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phone.length());
		}
		
		// Checking the first child triggers onCheckedChanged, registered above, so the screen
		// opens in phone mode with registType 11.
		RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
		radioButton.setChecked(true);
	}

	public static boolean isDigitsOnly(String str) {
		// Full-string match, so "12345" returns true and "abc12" returns false. An empty string
		// also matches, but regist rejects empty input before calling this.
		return Pattern.compile("[0-9]*").matcher(str).matches();
	}
	
	/**
	 * 用户名注册
	 */
	private void regist(){
		// Checks run in this order: username empty, length outside 5–20, all digits; then password
		// empty, length outside 6–20. The first check that fails shows its toast and nothing is
		// sent.
		String username = usernameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.show("用户名不能为空！");
		} else if (username.length() < 5 || username.length() > 20) {
			ToastUtil.show("用户名为5~20位字符！");
		} else if (isDigitsOnly(username)){
			ToastUtil.show("用户名不能为纯数字！");
		} else {
			String password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show("密码不能为空！");
			} else if (password.length() < 6 || password.length() > 20) {
				ToastUtil.show("密码为6~20位字符！");
			} else {
				ApiRequest.registerByUsername(RegistActivity.this, username, password, registListener);
			}
		}
	}
	
	/**
	 * 手机号+验证码注册
	 */
	private void registByPhone(){
		// The code is checked for length only, so any 6 characters pass.
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("手机号不能为空！");
		} else if (!ToastUtil.isPhoneNumber(phone)) {
			ToastUtil.show("请输入正确的手机号！");
		} else {
			String authCode = authCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtil.show("验证码不能为空！");
			} else if(authCode.length() != 6){
				ToastUtil.show("请输入6位验证码!");
			} else {
				ApiRequest.registerByMobile(RegistActivity.this, phone, authCode, registListener);
			}
		}
	}
	/**
	 * 获取验证码
	 */
	private void sendAuthCode(){
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("手机号不能为空！");
		} else if (!ToastUtil.isPhoneNumber(phone)) {
			ToastUtil.show("请输入正确的手机号！");
		} else {
			// The countdown starts before the code request is sent.
			if(countDownTimer == null){
				countDownTimer = new RegistCountDownTimer(this, 60*1000, 1000);
			}
			countDownTimer.start();
			
			ApiRequest.sendSmsCode(this, 4, phone, authCodeCallback);
		}
	}

	/**
	 * 生成随机用户名
	 * @return 用户名
	 */
	private String randomUsername() {
		Random random = new Random();
		// nextInt(1000000000) returns 0..999,999,999, so num ranges from 100,000,000 to
		// 1,099,999,999, which fits in an int. For example, 5 gives "kw100000005", whose 11–12
		// characters pass regist's 5–20 rule.
		int num = 100000000 + random.nextInt(1000000000);
		return "kw" + num;
	}
	/**
	 * 生成随机游客名
	 * @return 游客名
	 */
	private String randomAccountName() {
		Random random = new Random();
		int num = 100000000 + random.nextInt(1000000000);
		// nextInt(25) returns 0..24, so the trailing letter is one of 'a' to 'y'.
		char alpha = (char) ('a' + random.nextInt(25));

		return "U" + num + alpha;
	}
	/**
	 * 生成随机密码
	 * @return 密码
	 */
	private String randomPassword() {
		Random random = new SecureRandom();
		// The result ranges from 100000 to 1099999, so 6 or 7 digits, inside the 6–20 password
		// rule.
		return String.valueOf(100000 + random.nextInt(1000000));
	}

	@Override
	public void onBackPressed() {
		// Back does not return to the previous screen; it opens the login screen and finishes this
		// one.
		startActivity(new Intent(this, CommonLoginActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// A running countdown would keep ticking into the views of a finished screen.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View radioButton = group.findViewById(checkedId);
		int which = group.indexOfChild(radioButton);
		if(which == 0){
			registType = 11;
			
			accountLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
		}else{
			registType = 111;
			
			phoneLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == logoView) {
			// Opens the portal address in whatever app handles ACTION_VIEW for that URI.
			Intent logoIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.game-portal.example"));
			startActivity(logoIntent);
		} else if (v == closeButton) {
			startActivity(new Intent(this, CommonLoginActivity.class));
			finish();
		} else if (v == getAuthCodeView) {
			if(!ClickUtil.isFastClick()){
				if (registLimiter.isRegisterLimitReached()) {
					ToastUtil.show("今天注册账号过多，请明天再来~");
				} else {
					sendAuthCode();
				}
			}
		} else if (v == randomAccountView) {
			// refreshCount reaches 5 after five successful refreshes, and this check blocks every
			// tap after that.
			if(5 == refreshCount){
				ToastUtil.show("刷新次数过多！");
			}else{
				refreshCount++;
				String username = randomUsername();
				usernameEdit.setText(username);
				usernameEdit.setSelection(username.length());
				passwordEdit.setText(randomPassword());
			}
		} else if (v == enterButton) {
			// Same guards as the code button: a fast click is ignored, then the daily limit is
			// checked before dispatching on registType.
			if(!ClickUtil.isFastClick()){
				if (registLimiter.isRegisterLimitReached()) {
					ToastUtil.show("今天注册账号过多，请明天再来~");
				} else {
					if(11 == registType){
						registByPhone();
					}else{
						regist();
					}
				}
			}
		} else if (v == backLoginView) {
			startActivity(new Intent(this, CommonLoginActivity.class));
			finish();
		} else if (v == oneKeyView){
			if(!ClickUtil.isFastClick()){
				if (registLimiter.isRegisterLimitReached()) {
					ToastUtil.show("今天注册账号过多，请明天再来~");
				} else {
					// This registers a new random name and password on every tap that passes the
					// guards, without showing either value in the form.
					ApiRequest.registerByUsername(this, randomAccountName(), randomPassword(), null);
				}
			}
		}
	}

}
