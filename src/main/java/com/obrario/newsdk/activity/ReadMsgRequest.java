/*
 * When the reply has result 1, saves the activity's message id together with the returned mesid in
 * readStore; other results save nothing.
 */
package com.obrario.newsdk.activity;

import com.obrario.newsdk.bean.ReadMsgInfoRes;
import com.obrario.newsdk.callback.JsonCallback;

class ReadMsgRequest extends JsonCallback<ReadMsgInfoRes> {
	final MsgDetailActivity activity;

	ReadMsgRequest(MsgDetailActivity activity, String requestName, Class<ReadMsgInfoRes> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(ReadMsgInfoRes result) {
		if (1 == result.getResult()) {
			activity.readStore.insertReadMsg(activity.msgInfo.getId(), result.getMesid());
		}
	}
	
}
