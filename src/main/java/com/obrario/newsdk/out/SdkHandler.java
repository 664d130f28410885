/*
 * Routes message code 963 to onRequestFailed and 369 to onRequestSuccess. Any other code is only
 * logged.
 */
package com.obrario.newsdk.out;

import android.os.Handler;
import android.os.Message;

import com.obrario.newsdk.util.LogUtil;

class SdkHandler extends Handler {

	final KWSdk sdk;

	SdkHandler(KWSdk sdk) {
		// The no-argument super constructor binds to the current thread's looper.
		super();
		this.sdk = sdk;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.log("KWSdk", "收到请求结果");
		switch (msg.what) {
		case 963:
			sdk.onRequestFailed();
			break;
		case 369:
			sdk.onRequestSuccess();
			break;
		default:
			break;
		}
	}
}
