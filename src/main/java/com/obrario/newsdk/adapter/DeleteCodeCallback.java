/*
 * Completes a message delete. When the server result is 1 and MessageAdapter still holds a
 * pendingCode, it removes that code's local record through ReadMsgDao and clears pendingCode.
 */
package com.obrario.newsdk.adapter;

import android.text.TextUtils;

import com.obrario.newsdk.bean.AuthCodeRes;
import com.obrario.newsdk.callback.JsonCallback;

class DeleteCodeCallback extends JsonCallback<AuthCodeRes> {

	final MessageAdapter outer;

	DeleteCodeCallback(MessageAdapter outer, String requestName, Class<AuthCodeRes> clazz) {
		super(requestName, clazz);
		this.outer = outer;
	}

	@Override
	public void onResult(AuthCodeRes result) {
		if (1 == result.getResult() && !TextUtils.isEmpty(outer.pendingCode)) {
			outer.deleteHelper.deleteReadMsg(outer.pendingCode);
			outer.pendingCode = null;
		}
	}
}
