/*
 * Runs one payment through the Ipaynow plugin. The constructor initialises the plugin and a
 * loading dialog and stores the order data. pay fills the pre-sign message from the saved pay ids
 * and the order, sets the channel, and hands the message to PaySignTask. PaySignTask signs it off
 * the main thread and then starts the plugin payment with this object as the result receiver.
 * onIpaynowTransResult maps the plugin's response code to calls on the listener. plugin,
 * loadingDialog and activity are package-visible because PaySignTask uses them.
 */
package com.obrario.newsdk.pay2;

import android.app.Activity;
import android.util.Log;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.utils.PreSignMessageUtil;
import com.obrario.newsdk.callback.PayResultListener;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.UserPrefs;

public class PayManager implements ReceivePayResult {

	private final static String logTag = PayManager.class.getSimpleName();

	IpaynowPlugin plugin;
	private PreSignMessageUtil preSign = new PreSignMessageUtil();
	PayLoadingDialog loadingDialog;
	Activity activity;
	private PayResultListener callback;
	private String startTime;
	private String orderNo;
	private String orderName;
	private String orderAmount;
	private String orderDetail;

	public PayManager(Activity activity, PayResultListener callback, String startTime,
			String orderNo, String orderName, String orderAmount,
			String orderDetail) {
		super();
		plugin = IpaynowPlugin.getInstance().init(activity);
		plugin.unCkeckEnvironment();
		loadingDialog = new PayLoadingDialog(plugin.getDefaultLoading());
		this.activity = activity;
		this.callback = callback;
		this.startTime = startTime;
		this.orderNo = orderNo;
		this.orderName = orderName;
		this.orderAmount = orderAmount;
		this.orderDetail = orderDetail;
	}

	private void showLoading() {
		loadingDialog.setLoadingMsg("商户认证中...");
		loadingDialog.show();
	}

	private void fillOrderParams() {
		// Element 0 supplies the app id and element 1 the notify URL. The other fixed values are
		// sent exactly as written.
		String[] ids = UserPrefs.getPayIds(activity);

		preSign.appId = ids[0];
		preSign.mhtOrderName = orderName;
		preSign.mhtOrderAmt = orderAmount;
		preSign.mhtOrderDetail = orderDetail;
		preSign.notifyUrl = ids[1];
		preSign.mhtOrderNo = orderNo;
		// startTime must be non-null, since it is trimmed here.
		preSign.mhtOrderStartTime = startTime.trim();
		preSign.mhtOrderType = "01";
		preSign.mhtCurrencyType = "156";
		preSign.mhtOrderTimeOut = "3600";
		preSign.mhtCharset = "UTF-8";
		preSign.mhtReserved = "text";
		preSign.consumerId = "000001";
		preSign.consumerName = "text";
		preSign.mhtLimitPay = null;
	}

	/**
	 * 按指定支付渠道发起支付
	 * 
	 * @param payType
	 *            支付渠道类型
	 */
	public void pay(String payType) {
		// With no network the method returns silently: no toast and no listener call. The order
		// fields are refilled on every call before the channel is set.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			showLoading();
			fillOrderParams();
			preSign.payChannelType = payType;
			new PaySignTask(this)
					.execute(new String[] { preSign.generatePreSignMessage() });
		}
	}

	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		// onPayFinished is called first for every result. Then "00" counts as success and "02" as
		// cancellation. Any other code is logged with its error code, shown as a toast and
		// reported as a failure. respCode must be non-null.
		callback.onPayFinished();
		String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		String respMsg = responseParams.respMsg;
		if (respCode.equals("00")) {
			callback.onPaySuccess();
		} else if (respCode.equals("02")) {
			callback.onPayCancelled();
		} else {
			Log.e(logTag, "支付失败：" + respMsg + " 错误码：" + errorCode);
			ToastUtil.show(respMsg);
			callback.onPayFailed();
		}
	}
}
