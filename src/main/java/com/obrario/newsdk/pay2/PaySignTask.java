/*
 * Signs the pre-sign payment message on a background thread and then starts the plugin payment.
 * doInBackground builds the signed message, and onPostExecute, on the main thread, passes it to
 * payWithSigned.
 */
package com.obrario.newsdk.pay2;

import android.os.AsyncTask;

import com.ipaynow.plugin.utils.MerchantTools;
import com.obrario.newsdk.util.UserPrefs;

public class PaySignTask extends AsyncTask {

	final PayManager manager;

	public PaySignTask(PayManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * 对预签名订单数据进行签名并组装成最终报文格式
	 * 
	 * @param preSignMessage
	 *            预签名订单数据
	 * @return 得到最终报文格式
	 */
	protected String buildSignedMessage(String... preSignMessage) {
		// Only the first argument is used. The sign URL comes from preferences, with a built-in
		// default. SignUtil.sign receives that URL and a body of paydata= followed by the
		// URL-encoded message. Its result is appended after an ampersand, so "a=1&b=2" becomes
		// "a=1&b=2&" plus the signature.
		String message = preSignMessage[0];
		String signUrl = UserPrefs
				.getStringOrDefault(manager.activity, "jhPayGetSignUrl",
						"https://api.paysdk.example/api/Ipaynowsign/sign.html");
		String sign = SignUtil.sign(signUrl,"paydata="+MerchantTools.urlEncode(message));
		return message + "&" + sign;
	}

	protected void payWithSigned(String signedMessage) {
		// The loading dialog is dismissed before being handed to the plugin as its custom loading
		// view. Setting the manager as the receiver routes the payment result to
		// onIpaynowTransResult.
		manager.loadingDialog.dismiss();
		manager.plugin.setCustomLoading(manager.loadingDialog)
				.setCallResultReceiver(manager).pay(signedMessage);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildSignedMessage((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		payWithSigned((String) result);
	}
}
