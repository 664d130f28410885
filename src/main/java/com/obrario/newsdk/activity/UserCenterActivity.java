/*
 * User center screen showing the account name, cached balance and voucher amounts, a two-page
 * fragment pager with dot indicators, an auto-login switch, the bound phone, a customer-service
 * dialog and portal links. onCreate sets the layout and calls initViews to wire everything.
 * onResume re-reads the discount rate and phone number each time. When the static needRefresh flag
 * is set, as the refresh button and a successful recharge both do, onResume calls refreshBalance.
 * refreshBalance blanks the amounts, shows spinners and sends the request with updateRequest as
 * its callback.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.adapter.CenterPagerAdapter;
import com.obrario.newsdk.bean.YouHuiJuanInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.fragment.UserCenterFragmentOne;
import com.obrario.newsdk.fragment.UserCenterFragmentTwo;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DensityUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends FragmentActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView gameLabel;
	private ImageView backButton;
	/**
	 * Left package-private, unlike most views here, so that classes in this package which are
	 * given this activity can reach them.
	 */
	TextView balanceView;
	ImageView kwbRefreshButton;
	ProgressBar kwbProgress;
	private Button rechargeButton;
	private TextView bindPhoneView;
	TextView voucherCountView;
	LinearLayout voucherLayout;
	ProgressBar voucherProgress;
	private ViewPager viewPager;
	private LinearLayout pointsLayout;
	private CheckBox autoLoginCheckBox;
	private TextView contactServiceView;
	private TextView officialUrlView;
	private TextView sdkVersionView;
	/**
	 * Read from the "rate" pref on each resume; "0" means the recharge button shows no discount.
	 */
	private String discountRate;
	private ServiceDialog serviceDialog;
	
	/**
	 * Static, so it outlives any one instance, and other screens can set it without a reference to
	 * this one. While it is true, each onResume runs refreshBalance.
	 */
	public static boolean needRefresh;
	
	/**
	 * Must run after setContentView, since each view is looked up by name through ResourceIds in
	 * the current layout.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(ResourceIds.getViewId("iv_htwbbg_back"));
		titleView = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_title"));
		gameLabel = (TextView) findViewById(ResourceIds.getViewId("tv_htwbbg_bgame"));
		TextView accountView = (TextView) findViewById(ResourceIds.getViewId("tv_auc_account"));
		balanceView = (TextView) findViewById(ResourceIds.getViewId("tv_auc_left_money"));
		kwbProgress = (ProgressBar) findViewById(ResourceIds.getViewId("pb_auc_kwb_loading"));
		kwbRefreshButton = (ImageView) findViewById(ResourceIds.getViewId("iv_auc_kwb_update"));
		rechargeButton = (Button) findViewById(ResourceIds.getViewId("bt_auc_recharge"));
		voucherProgress = (ProgressBar) findViewById(ResourceIds.getViewId("pb_auc_yhq_loading"));
		voucherCountView = (TextView) findViewById(ResourceIds.getViewId("tv_auc_yhq_count"));
		bindPhoneView = (TextView) findViewById(ResourceIds.getViewId("tv_auc_bind_phone"));
		voucherLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_auc_djq"));
		viewPager = (ViewPager) findViewById(ResourceIds.getViewId("vp_auc_fgmt_container"));
		pointsLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_auc_points"));
		autoLoginCheckBox = (CheckBox) findViewById(ResourceIds.getViewId("cb_auc_al"));
		contactServiceView = (TextView) findViewById(ResourceIds.getViewId("tv_contact_serve"));
		officialUrlView = (TextView) findViewById(ResourceIds.getViewId("tv_offical_url"));
		sdkVersionView = (TextView) findViewById(ResourceIds.getViewId("tv_auc_sdk_version"));
		
		sdkVersionView.setText("V4.2.0");
		titleView.setText("Example手机游戏");
		String username = UserPrefs.getString(this, "username");
		// Cached values, with "0" when the key is missing.
		String balance = UserPrefs.getStringOrDefault(this, "amount", "0");
		String voucherCount = UserPrefs.getStringOrDefault(this, "yhq", "0");
		setCouponText(balanceView, balance);
		// 余额为零时隐藏抵用券
		if("0".equals(balance)){
			voucherLayout.setVisibility(View.GONE);
		}else{
			voucherLayout.setVisibility(View.VISIBLE);
		}
		setCouponText(voucherCountView, voucherCount);
		boolean isAutoLogin = UserPrefs.isAutoLogin(this);
		accountView.setText("用户名：" + username);
		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(new UserCenterFragmentOne());
		fragmentList.add(new UserCenterFragmentTwo());
		CenterPagerAdapter adapter = new CenterPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		// Marks the first dot by hand, because no page-change event is sent for the starting page.
		updateIndicator(0);
		autoLoginCheckBox.setChecked(isAutoLogin);
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		gameLabel.setOnClickListener(this);
		kwbRefreshButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		bindPhoneView.setOnClickListener(this);
		// Removed again in onDestroy, which is why this listener is held in a field.
		viewPager.addOnPageChangeListener(pageChangeListener);
		autoLoginCheckBox.setOnClickListener(this);
		contactServiceView.setOnClickListener(this);
		officialUrlView.setOnClickListener(this);
	}

	/**
	 * Gives the dot at index the selected drawable and every other child the grey one. An index
	 * outside the child range leaves all dots grey.
	 */
	final void updateIndicator(int index) {
		int count = pointsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = pointsLayout.getChildAt(i);
			if (index == i) { 
				// 选中的页显示 circle，其余显示 circle_gray
				view.setBackgroundResource(ResourceIds.getDrawableId("circle"));
			} else {
				view.setBackgroundResource(ResourceIds.getDrawableId("circle_gray"));
			}
		}
	}
	/**
	 * 设置抵用券/可玩币
	 * 
	 * @param textView	显示控件
	 * @param coupon	数额
	 */
	final void setCouponText(TextView textView, String coupon) {
		// 设置数额部分的字号和颜色
		textView.setTextColor(Color.parseColor("#666666"));
		// Spans cover only [0, coupon.length()). For example, "12" gives "12 券", with indices 0–2
		// orange at 15dp and " 券" left in the grey text colour.
		String kwbText = coupon + " 券";
		SpannableStringBuilder builder = new SpannableStringBuilder(kwbText);
		// The one-argument AbsoluteSizeSpan takes pixels, hence the dip2px conversion.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 15.0F));
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		builder.setSpan(sizeSpan, 0, coupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(foregroundSpan, 0, coupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	private JsonCallback<YouHuiJuanInfoRes> updateRequest = new CouponInfoCallback(this, "更新kwb和yhq", YouHuiJuanInfoRes.class);

	/**
	 * 刷新可玩币和优惠券余额
	 */
	private void refreshBalance() {
		// Blanks both amounts and swaps the refresh icon for spinners; nothing in this class puts
		// them back.
		balanceView.setText("");
		kwbProgress.setVisibility(View.VISIBLE);
		kwbRefreshButton.setVisibility(View.GONE);
		voucherProgress.setVisibility(View.VISIBLE);
		voucherCountView.setText("");
		ApiRequest.getUserMoney(this, updateRequest);
	}
	/**
	 * 设置绑定的手机号码
	 * 
	 * @param textView		显示控件
	 * @param phone			手机号码
	 */
	private void setPhoneText(TextView textView, String phone) {
		// The prefix 手机号： is four characters, so colouring starts at index 4; an 11-digit number
		// is coloured over 4–15. phone must be non-null, and onResume passes 未绑定 when no number is
		// saved.
		String phoneText = "手机号：" + phone;
		SpannableStringBuilder builder = new SpannableStringBuilder(phoneText);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#025b93"));
		builder.setSpan(foregroundSpan, 4, 4 + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == titleView) {
			ToastUtil.openUrl(this, "http://www.game-portal.example");
		} else if (v == gameLabel) {
			finish();
		} else if (v == bindPhoneView) { // 绑定手机
			// On return, onResume re-reads the mobile pref, so a newly bound number shows.
			startActivity(new Intent(this, BindPhoneActivity.class));
		} else if (v == kwbRefreshButton) {
			// 点击可玩币刷新按钮 刷新可玩币余额
			if (!ClickUtil.isFastClick()) {
				// Sets the flag as well as refreshing; CouponInfoCallback clears it when the refresh
				// reports back.
				needRefresh = true;
				refreshBalance();
			}
		} else if (v == rechargeButton) {
			// 点击充值按钮
			ApiRequest.requestDiscountInfo(this);
		} else if (v == autoLoginCheckBox) {
			// The click has already toggled the box, so isChecked gives the new state; initViews
			// seeded it from UserPrefs.isAutoLogin.
			UserPrefs.setAutoLogin(this, autoLoginCheckBox.isChecked());
		} else if (v == contactServiceView) {
			// 联系客服，弹出客服浮层
			if (serviceDialog == null) {
				serviceDialog = new ServiceDialog(this);
			}
			serviceDialog.show();
		} else if (v == officialUrlView) {
			// 进入官方网站
			ToastUtil.openUrl(this, "http://www.game-portal.example");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId("activity_user_center"));
		ActivityUtil.addActivity(this);
		// 初始化界面
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener added in initViews before the base class tears down.
		viewPager.removeOnPageChangeListener(pageChangeListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-read on every resume. For example, "8" gives 充值(8折), while "0" or a missing key gives
		// plain 充值.
		discountRate = UserPrefs.getStringOrDefault(this, "rate", "0");
		if (!"0".equals(discountRate)) {
			rechargeButton.setText("充值(" + discountRate + "折)");
		} else {
			rechargeButton.setText("充值");
		}
		// The flag is not cleared here; CouponInfoCallback clears it when the refresh reports back.
		if (needRefresh) {
			// Since the flag stays set, every resume repeats the refresh until the reply handler
			// clears it.
			refreshBalance();
		}
		String phoneNumber = UserPrefs.getString(this, "mobile");
		// isEmpty treats both a null and an empty number as unbound.
		if (TextUtils.isEmpty(phoneNumber)) {
			setPhoneText(bindPhoneView, "未绑定");
		} else {
			setPhoneText(bindPhoneView, phoneNumber);
		}
		super.onResume();
	}
	
}
