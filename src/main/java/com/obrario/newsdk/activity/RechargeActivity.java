/*
 * Screen for buying coupons. The user picks an amount from a grid or types one, chooses a payment
 * channel and submits an order. initViews reads the stored balance and payment-channel flags,
 * shows the price in coupons for the starting amount of 10, and selects the first enabled channel.
 * The other channels stay hidden until "more ways" is tapped. Selecting a radio button sets
 * payChannel. submitRecharge checks the amount against per-channel limits, and requestRecharge
 * shows a loading dialog and creates the order with the discount from the intent. The dialog is
 * dismissed when the screen stops.
 */
package com.obrario.newsdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.adapter.AmountHolder;
import com.obrario.newsdk.adapter.RechargeAdapter;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DensityUtil;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.MyGridView;
import com.obrario.newsdk.widget.ServiceDialog;

/*
 * 优惠券充值
 */
public class RechargeActivity extends BaseCenterActivity implements View.OnClickListener,
				AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private static final String TAG = RechargeActivity.class.getSimpleName();

	private MyGridView gridView;
	private EditText moneyInput;
	private TextView leftMoneyView;
	private TextView moreWayView;
	Button payButton;
	private RadioGroup payWayGroup;
	private TextView contactView;
	private TextView officialUrlView;
	/**
	 * Read from the intent extra "discount"; null and "0" both mean no discount in the amount and
	 * order calculations.
	 */
	String discount;//折扣
	private ServiceDialog serviceDialog;

	private Dialog cancelledDialog;
	/**
	 * The flags are filled from the stored payment settings and decide which radio buttons may
	 * appear.
	 */
	private boolean alipayEnabled; // 与pay_channel-20相关联
	private boolean weixinEnabled; // 与pay_channel-14相关联
	private boolean yinglianEnabled; // 与pay_channel-17相关联
	Dialog progressDialog;

	/**
	 * Grid cell currently picked. It stays null until the user taps a cell, and in that state the
	 * first cell is the one deselected.
	 */
	private AmountHolder selectedHolder;
	private RechargeAdapter amountAdapter;
	/**
	 * Matches radio index 0; if no channel is enabled, nothing is checked and the value stays 20.
	 */
	int payChannel = 20; // 支付方式,默认20
	PayResultListener listener = new RechargePayListener(this);
	private TextWatcher textWatcher = new AmountWatcher(this);
	private JsonCallback<OrderInfoRes> orderCallback = new OrderRequest(this, "充值优惠劵订单", OrderInfoRes.class);

	private void initViews() {
		initTitleBar("优惠券充值");
		leftMoneyView = (TextView) findViewById(ResourceIds.getViewId("tv_ar_left_money"));
		gridView = (MyGridView) findViewById(ResourceIds.getViewId("mgv_ar"));
		moneyInput = (EditText) findViewById(ResourceIds.getViewId("et_ar_pay_money"));
		payWayGroup = (RadioGroup) findViewById(ResourceIds.getViewId("rg_ar_choose_pay_way"));
		moreWayView = (TextView) findViewById(ResourceIds.getViewId("tv_ar_more_way"));
		payButton = (Button) findViewById(ResourceIds.getViewId("bt_ar_pay_now"));
		contactView = (TextView) findViewById(ResourceIds.getViewId("tv_contact_serve"));
		officialUrlView = (TextView) findViewById(ResourceIds.getViewId("tv_offical_url"));

		// Falls back to "0" when no balance is stored.
		String leftMoney = UserPrefs.getStringOrDefault(this, "yhq", "0");
		showBalance(leftMoneyView, leftMoney);
		//初始化gridview
		amountAdapter = new RechargeAdapter(this, discount);
		gridView.setAdapter(amountAdapter);
		moneyInput.setText("10");
		// Puts focus on the amount field, which starts at 10.
		moneyInput.requestFocusFromTouch();

		gridView.setOnItemClickListener(this);
		moneyInput.setOnClickListener(this);
		moneyInput.addTextChangedListener(textWatcher);
		moreWayView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		contactView.setOnClickListener(this);
		officialUrlView.setOnClickListener(this);
		payWayGroup.setOnCheckedChangeListener(this);

		// The button text is computed for "10" to match the starting input; the text watcher
		// updates it after that.
		int coins = ToastUtil.calcCoins("10", discount == null ? "0" : discount);
		payButton.setText("立即充值（到账" + coins + "券）");

		PayMsgInfo payMsg = UserPrefs.getPayMsg(this);
		if ("1".equals(payMsg.getAlipay_status())) { // 支付宝
			alipayEnabled = true;
		}
		if ("1".equals(payMsg.getJh_weixin_status())) { // 微信
			weixinEnabled = true;
		}
		if ("1".equals(payMsg.getJh_yinglian_status())) { // 银联
			yinglianEnabled = true;
		}

		// 设置支付默认选中
		if (alipayEnabled) {
			payWayGroup.getChildAt(1).setVisibility(View.GONE); // 微信不显示
			payWayGroup.getChildAt(2).setVisibility(View.GONE); // 银联不显示
			checkPayWay(0); // 选中支付宝
		} else if (weixinEnabled) {
			payWayGroup.getChildAt(0).setVisibility(View.GONE);
			payWayGroup.getChildAt(2).setVisibility(View.GONE);
			checkPayWay(1);
		} else if (yinglianEnabled) {
			payWayGroup.getChildAt(0).setVisibility(View.GONE);
			payWayGroup.getChildAt(1).setVisibility(View.GONE);
			checkPayWay(2);
		}
	}

	/**
	 * Labels the radio at the given index as recommended, then checks it. Checking it fires
	 * onCheckedChanged, which sets payChannel.
	 */
	private void checkPayWay(int index) {
		RadioButton target = (RadioButton) payWayGroup.getChildAt(index);
		switch (index) {
		case 0:
			showRecommend("支付宝", target);
			break;
		case 1:
			showRecommend("微信", target);
			break;
		case 2:
			showRecommend("银联", target);
			break;
		}
		target.setChecked(true);
	}

	/**
	 * The text starts with "余额:" (3 chars), so the span runs from index 3 through the amount. For
	 * "25" the text is "余额:￥25 优惠券", and the span covers indexes 3 to 6, which is "￥25", enlarged
	 * and coloured.
	 */
	private void showBalance(TextView balanceView, String leftMoney) {
		int length = leftMoney.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder("余额:￥" + leftMoney + " 优惠券");
		AbsoluteSizeSpan absSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 19.0F));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		ssb.setSpan(absSpan, 3, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(colorSpan, 3, length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceView.setText(ssb);
	}

	/**
	 * The span skips the channel name and the 2 chars of "充值" and covers the 4 chars of "（推荐）".
	 * For a 2-character name, start is 4 and end is 8, which is the end of the text.
	 */
	private void showRecommend(String wayName, RadioButton target) {
		int start = wayName.length() + 2;
		int end = wayName.length() + 6;
		SpannableStringBuilder ssb = new SpannableStringBuilder(wayName + "充值（推荐）");
		AbsoluteSizeSpan absSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 13.0F));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
		ssb.setSpan(absSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		target.setText(ssb);
	}

	/**
	 * Checks run in order: an empty amount and then an amount of 0 or less each show a toast.
	 * Channel 14 also needs the app package "com.tencent.mm" installed and at most 2000. Channel
	 * 17 is capped at 2000 too. For example, 2500 on channel 17 opens the limit dialog and sends
	 * no order.
	 */
	private void submitRecharge() {
		if (!ClickUtil.isFastClick()) { // 防止快速点击
			String payMoney = moneyInput.getText().toString().trim();
			if (TextUtils.isEmpty(payMoney)) {
				ToastUtil.show("请选择或输入充值额度！");
			} else if (Integer.parseInt(payMoney) <= 0) {
				ToastUtil.show("充值额度必须大于0！");
			} else {
				if (payChannel == 14) { // 微信支付
					if (!AppHelper.isAppInstalled(this, "com.tencent.mm")) {
						ToastUtil.show("微信未安装！");
						return;
					} else if (Integer.parseInt(payMoney) > 2000) { // 微信单笔最高2000
						DialogUtil.showLimitDialog(this);
						return;
					}
				}

				if (payChannel == 17 && Integer.parseInt(payMoney) > 2000) {
					DialogUtil.showLimitDialog(this);
				} else
					requestRecharge(payMoney);
			}
		}
	}

	private void requestRecharge(String payMoney) {
		// With no discount, the order carries false and "0"; otherwise the discounted value is
		// computed from the amount and discount.
		boolean isDiscount = false;//判断是否有折扣
		String gameDiscount = "0";//赋一个默认值
		if (discount != null && !"0".equals(discount)) { //判断折扣的发送方式
			isDiscount = true;
			gameDiscount = ToastUtil.calcDiscount(payMoney, discount);
		}
		LogUtil.log(TAG, "是否有折扣--" + isDiscount);
		// The loading dialog is built once and shown again on later submits.
		if (progressDialog == null) {
			showLoadingDialog();
		} else {
			progressDialog.show();
		}
		ApiRequest.createKwbOrder(this, payMoney, isDiscount, gameDiscount, String.valueOf(payChannel), orderCallback);
	}

	private void showLoadingDialog() {
		// Not cancelable, so the user cannot dismiss it while the order request is running.
		progressDialog = new AlertDialog.Builder(this, ResourceIds.getStyleId("FloatDlg")).show();
		progressDialog.setCancelable(false);
		Window dialogWindow = progressDialog.getWindow();
		// The dialog's window content is replaced with the loading layout after it is shown.
		dialogWindow.setContentView(ResourceIds.getLayoutId("dialog_loading"));
	}

	/**
	 * Shows every enabled channel, not only the default one, and then hides the link itself since
	 * it has nothing more to reveal.
	 */
	private void showPayWays() {
		if (alipayEnabled) { // 显示支付宝
			payWayGroup.getChildAt(0).setVisibility(View.VISIBLE);
		}
		if (weixinEnabled) { // 显示微信
			payWayGroup.getChildAt(1).setVisibility(View.VISIBLE);
		}
		if (yinglianEnabled) { // 显示银联
			payWayGroup.getChildAt(2).setVisibility(View.VISIBLE);
		}
		moreWayView.setVisibility(View.GONE);
	}

	/**
	 * Builds the cancelled-payment dialog on first use and only re-shows it afterwards. Exceptions
	 * from showing it are caught and printed.
	 */
	final void showCancelledDialog() {
		try {
			if (cancelledDialog == null) {
				cancelledDialog = DialogUtil.showPayCancelledDialog(this, true);
			} else {
				cancelledDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View target = group.findViewById(checkedId);
		switch (group.indexOfChild(target)) {
		case 0:
			payChannel = 20; // 支付宝
			break;
		case 1:
			payChannel = 14; // 微信
			break;
		case 2:
			payChannel = 17; // 银联
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == moneyInput) {
			// Tapping the input clears the grid highlight. Before any cell has been picked, the
			// first cell's holder is the one cleared.
			if (null == selectedHolder) {
				AmountHolder holder = (AmountHolder) gridView.getChildAt(0).getTag();
				holder.deselect();
			} else {
				selectedHolder.deselect();
			}
		} else if (v == moreWayView) {
			showPayWays();
		} else if (v == payButton) {
			submitRecharge();
		} else if (v == contactView) {
			if (serviceDialog == null) {
				serviceDialog = new ServiceDialog(this);
			}
			serviceDialog.show();
		} else if (v == officialUrlView) { // 点击官网
			// Opens a fixed web address through ToastUtil.openUrl.
			ToastUtil.openUrl(this, "http://www.gamesite.example");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		discount = getIntent().getStringExtra("discount");
		// discount must be read before initViews, which passes it to the adapter and the coin
		// calculation.
		setContentView(ResourceIds.getLayoutId("activity_recharge"));
		ActivityUtil.addActivity(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Closes the soft keyboard opened for the amount field.
		hideKeyboard();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items are the amount strings shown in the cells.
		String money = (String) parent.getItemAtPosition(position);
		AmountHolder clickedHolder = (AmountHolder) view.getTag();
		if (selectedHolder != null) { // 取消上次选择
			// Tapping the already-selected cell does nothing.
			if (selectedHolder == clickedHolder) {
				return;
			}
			selectedHolder.deselect();
		} else {
			AmountHolder holder = (AmountHolder) gridView.getChildAt(0).getTag();
			holder.deselect();
		}
		clickedHolder.select();
		selectedHolder = clickedHolder;
		// Writing the amount into the input fires the text watcher, so the button text follows the
		// grid choice.
		moneyInput.setText(money);
	}

	@Override
	protected void onStop() {
		// Dismissed so the loading dialog is not left open once the screen is no longer visible.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onStop();
	}
}
