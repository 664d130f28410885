/*
 * Order-payment screen. onCreate reads the order and the balances from intent extras as strings,
 * and initPayViews parses them into ints and builds the UI. When vouchers cover the order, the
 * screen shows a voucher-only purchase. Otherwise it offers the payment ways enabled in the stored
 * pay configuration and checks one as the default. The pay button leads to submitPay, which pays
 * by voucher only, by balance only, or creates a cash order on the server. The cash-free paths
 * post timeoutRunnable on the shared handler, and the payStatus, resultReceived and delayElapsed
 * flags are reset on each attempt. Leaving the screen always goes through the exit dialog.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.bean.OrderInfoRes;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.ErrorUtils;
import com.obrario.newsdk.util.ResourceIds;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;
import com.obrario.newsdk.widget.ServiceDialog;

public class GamePayActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView deleteIcon;
	private Button payButton;
	private TextView rechargeButton;// 人工充值
	private TextView rechargeText;// 充值折扣文本
	private LinearLayout yhqLayout;// 优惠卷布局,余额不足时不可用
	private CheckBox useYhqCheck;
	private RadioGroup payWayGroup;

	private String gameType;
	private String orderId, orderPrice;// 订单相关
	/**
	 * Parsed from the yhqSum and djqSum extras; balance backs the coupon checkbox and voucherSum
	 * the voucher-only path.
	 */
	private int balance, voucherSum;// 余额
	private int orderAmount;// 应付金额
	private String discount;// 余额充值折扣
	private boolean alipayEnabled, weixinEnabled, yinglianEnabled;
	/**
	 * Child index in payWayGroup of the default payment way (0, 1 or 2). It is set only in
	 * initPayViews and is used again when balance payment is switched off.
	 */
	private int selectedWay;
	// 支付
	int payType = 20;// 默认支付宝
	Dialog loadingDialog;

	private void setGroupEnabled(RadioGroup radioGroup, boolean isEnabled) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setEnabled(isEnabled);
		}
	}

	/**
	 * start and end are character indices into text. With "订单:" (3 characters) and a price of
	 * "30", the span covers indices 3 to 5, so only the number is coloured.
	 */
	private void highlightText(TextView textView, String text, int start, int end) {
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
		strBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(strBuilder);
	}

	/**
	 * Must run after setContentView. The order price and both balances must be integer strings,
	 * because Integer.parseInt throws NumberFormatException on anything else, including null.
	 */
	private void initPayViews(String orderName, String yhqSum, String djqSum) {
		deleteIcon = (ImageView) findViewById(ResourceIds.getViewId("iv_htwd_delete"));

		TextView titleText = (TextView) findViewById(ResourceIds.getViewId("tv_htwd_title"));

		TextView gameNameText = (TextView) findViewById(ResourceIds.getViewId("tv_acpw_ordername"));
		TextView orderPriceText = (TextView) findViewById(ResourceIds.getViewId("tv_acpw_pay_price"));
		LinearLayout djqLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_agp_lkf_djq"));
		TextView djqSumText = (TextView) findViewById(ResourceIds.getViewId("tv_agp_lkf_djq_sum"));
		yhqLayout = (LinearLayout) findViewById(ResourceIds.getViewId("ll_youhuijuan"));
		useYhqCheck = (CheckBox) findViewById(ResourceIds.getViewId("cb_acpw_use_yhq"));
		TextView yhqSumText = (TextView) findViewById(ResourceIds.getViewId("tv_acpw_pay_yhj"));
		rechargeText = (TextView) findViewById(ResourceIds.getViewId("tv_acpw_recharge"));
		payWayGroup = (RadioGroup) findViewById(ResourceIds.getViewId("rg_acpw_choose_pay_way"));
		payButton = (Button) findViewById(ResourceIds.getViewId("bt_acpw_pay_now"));
		rechargeButton = (TextView) findViewById(ResourceIds.getViewId("tv_agp_person_recharge"));

		// Registered before the default way is checked, so that checking the default also updates
		// payType through onCheckedChanged.
		payWayGroup.setOnCheckedChangeListener(this);

		titleText.setText("订单支付");

		String name = UserPrefs.getString(GamePayActivity.this, "title");
		// Defaults to "0", which leaves the discount label unset.
		discount = UserPrefs.getStringOrDefault(GamePayActivity.this, "rate", "0");
		gameNameText.setText(new StringBuilder(String.valueOf(name)).append("-").append(orderName).toString());
		highlightText(orderPriceText, "订单:" + orderPrice + "元", 3, 3 + orderPrice.length());
		djqSumText.setText(new StringBuilder(String.valueOf(djqSum)).append("券").toString());
		highlightText(yhqSumText, "余额:" + yhqSum + "劵", 3, 3 + yhqSum.length());
		if (!"0".equals(discount))// 折扣充值文字显示
			rechargeText.setText(new StringBuilder("(").append(discount).append("折充值)").toString());
		orderAmount = Integer.parseInt(orderPrice);
		balance = Integer.parseInt(yhqSum);
		voucherSum = Integer.parseInt(djqSum);

		deleteIcon.setOnClickListener(this);
		yhqLayout.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		payButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		// 获取支付方式
		PayMsgInfo payMsgInfo = UserPrefs.getPayMsg(this);
		if ("1".equals(payMsgInfo.getAlipay_status()))
			alipayEnabled = true;
		if ("1".equals(payMsgInfo.getJh_weixin_status()))
			weixinEnabled = true;
		if ("1".equals(payMsgInfo.getJh_yinglian_status()))
			yinglianEnabled = true;

		// 动态化UI
		if (voucherSum >= orderAmount) {
			// 仅代金券支付，隐藏优惠券/支付方式
			yhqLayout.setVisibility(View.GONE);
			payWayGroup.setVisibility(View.GONE);
			payButton.setText("确认购买");
		} else {
			// Cash path: the voucher row is hidden and the button shows the amount, for example
			// "立即支付（30元）" for an order of 30.
			djqLayout.setVisibility(View.GONE);
			payButton.setText(new StringBuilder("立即支付（").append(orderAmount).append("元）").toString());
			// The children are taken to be alipay, weixin and yinglian at indices 0, 1 and 2,
			// matching the payType mapping in onCheckedChanged.
			if (!alipayEnabled)
				payWayGroup.getChildAt(0).setVisibility(View.GONE);
			if (!weixinEnabled)
				payWayGroup.getChildAt(1).setVisibility(View.GONE);
			if (!yinglianEnabled)
				payWayGroup.getChildAt(2).setVisibility(View.GONE);

			// 选中一个默认的支付方式
			if (alipayEnabled) {
				// Alipay is preferred over weixin, and weixin over yinglian. If none is enabled,
				// nothing is checked and payType keeps its initial 20.
				selectedWay = 0;
				checkDefaultPayWay();
			} else if (weixinEnabled) {
				selectedWay = 1;
				checkDefaultPayWay();
			} else if (yinglianEnabled) {
				selectedWay = 2;
				checkDefaultPayWay();
			}
		}
	}

	private void checkDefaultPayWay() {
		RadioButton rb = (RadioButton) payWayGroup.getChildAt(selectedWay);
		// The chosen default way is made visible again even if the checks above hid it.
		rb.setVisibility(View.VISIBLE);// 默认支付方式一直显示
		rb.setChecked(true);
	}

	boolean paying;
	boolean delayElapsed;

	/**
	 * Pay status flags are reset on each attempt, and only the two cash-free paths start the 3
	 * second timeout check.
	 */
	private void submitPay() {
		payStatus = -1;
		resultReceived = false;
		delayElapsed = false;
		// With vouchers 50 and an order of 30, the voucher branch runs with payment kind 2,
		// passing the amount as the voucher argument and "0" for balance. The balance branch uses
		// kind 1 and swaps those two arguments. It needs balance to be at least the amount and the
		// checkbox to be ticked.
		if (voucherSum >= orderAmount) {
			paying = true;
			loadingDialog = DialogUtil.createDialog(this, "支付中...");
			ErrorUtils.log("仅代金券支付！");
			// The 3-second check is posted before the request is sent. onDestroy removes it.
			handler.postDelayed(timeoutRunnable, 3000L);
			ApiRequest.payOrder(this, gameType, 2, orderPrice, orderId, "0", String.valueOf(orderAmount), payOrderRequest);
		} else if (balance >= orderAmount && useYhqCheck.isChecked()) {
			paying = true;
			loadingDialog = DialogUtil.createDialog(this, "支付中...");
			ErrorUtils.log("仅优惠劵支付！");
			handler.postDelayed(timeoutRunnable, 3000L);
			ApiRequest.payOrder(this, gameType, 1, orderPrice, orderId, String.valueOf(orderAmount), "0", payOrderRequest);
		} else {
			// The cash path checks the large-order limit first, then whether the weixin app is
			// installed. Only after both pass does it show a loading dialog and create the order.
			if (checkLargeOrder())
				return;
			if (!checkWeixinInstalled())
				return;
			// 从服务器获取订单信息
			loadingDialog = DialogUtil.createDialog(this, "加载中...");
			ApiRequest.createOrder(this, gameType, orderPrice, String.valueOf(payType), orderId, orderRequest);
		}

	}

	private boolean checkWeixinInstalled() {
		// Only the weixin code 14 needs its app installed. The package check uses the standard
		// weixin package name.
		if (14 == payType && !AppHelper.isAppInstalled(this, "com.tencent.mm")) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			ToastUtil.show("微信未安装！");
			return false;
		}
		return true;
	}

	private boolean checkLargeOrder() {
		// 微信或银联支付超过2000元时弹出提示对话框
		if (orderAmount > 2000) {
			if (14 == payType || 17 == payType) {
				DialogUtil.showLimitDialog(this);
				return true;
			}
		}
		return false;
	}

	private void toggleYhqUse() {
		// The toggle works only when the balance covers the order. For example, a balance of 20
		// against an order of 30 shows the "余额不足" toast and leaves the checkbox as it was.
		if (balance - orderAmount >= 0) {
			useYhqCheck.setChecked(!useYhqCheck.isChecked());
			if (useYhqCheck.isChecked()) {
				payButton.setText("立即支付");
				// Clearing the group calls onCheckedChanged with no matching child index, so
				// payType keeps its last value while the group is disabled.
				payWayGroup.clearCheck();
				setGroupEnabled(payWayGroup, false);
			} else {
				setGroupEnabled(payWayGroup, true);
				payButton.setText(new StringBuilder("立即支付（").append(orderAmount).append("元）").toString());
				((RadioButton) payWayGroup.getChildAt(selectedWay)).setChecked(true);
			}
		} else
			ToastUtil.show("余额不足！");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		gameType = intent.getStringExtra("gameType");
		String orderName = intent.getStringExtra("orderName");
		orderId = intent.getStringExtra("orderId");
		orderPrice = intent.getStringExtra("orderPrice");
		String yhqSum = intent.getStringExtra("yhqSum");
		String djqSum = intent.getStringExtra("djqSum");

		setContentView(ResourceIds.getLayoutId("activity_game_pay"));

		// 初始化控件
		initPayViews(orderName, yhqSum, djqSum);
	}

	/**
	 * Listener and request callbacks are built at field initialisation, each holding this
	 * activity.
	 */
	PayResultListener payListener = new GamePayCallback(this);

	private JsonCallback<OrderInfoRes> orderRequest = new OrderInfoCallback(this, "含现金支付", OrderInfoRes.class);
	private JsonCallback<AuthCodeRes> payOrderRequest = new PayOrderCallback(this, "快玩币支付", AuthCodeRes.class);

	private Dialog exitDialog;

	/**
	 * The exit dialog is created on first use and reshown afterwards. Any exception from showing
	 * it is printed and swallowed.
	 */
	final void showExitDialog() {
		try {
			if (exitDialog == null)
				exitDialog = DialogUtil.showExitDialog(GamePayActivity.this, false);
			else
				exitDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 支付状态查询
	private Handler handler = new Handler();
	/**
	 * -1 is the starting value, and submitPay sets it back to -1 before every attempt.
	 */
	int payStatus = -1;
	boolean resultReceived;
	private ServiceDialog serviceDialog;
	private Runnable timeoutRunnable = new PayStatusDelayTask(this);

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked id to a child position. An id that matches no child gives -1, which no
		// case handles, so payType stays unchanged.
		int index = group.indexOfChild(group.findViewById(checkedId));
		switch (index) {
		case 0:
			payType = 20;// 支付宝
			break;
		case 1:
			payType = 14;// 微信
			break;
		case 2:
			payType = 17;// 银联
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == deleteIcon)
			showExitDialog();
		else if (v == yhqLayout)
			toggleYhqUse();
		else if (v == rechargeText) {
			// The discount is passed on to the recharge screen and this screen closes, so the
			// order has to be opened again afterwards.
			startActivity(new Intent(GamePayActivity.this, RechargeActivity.class).putExtra("discount", discount));
			finish();
		} else if (v == payButton) {
			// Guards against a rapid double tap submitting the payment twice.
			if (!ClickUtil.isFastClick())
			submitPay();
		} else if (v == rechargeButton) {
            if (serviceDialog == null) {
                serviceDialog = new ServiceDialog(GamePayActivity.this);
            }
            serviceDialog.show();
		}

	}

	@Override
	protected void onStop() {
		// Only a dialog that is currently showing is dismissed.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Removing the pending check stops it from running after the screen is destroyed.
		handler.removeCallbacks(timeoutRunnable);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always opens the exit dialog.
		showExitDialog();
	}

}
