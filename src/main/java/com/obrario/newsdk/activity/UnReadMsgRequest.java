/*
 * Every outcome hides the loading bar. A request error also sets the no-data text to a failure
 * message. A non-1 result is passed to ErrorUtils before the no-data view is shown.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.bean.UnReadMsgInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ErrorUtils;

import java.util.List;

/**
 * Loads the user's messages, read and unread, into the list. On failure or an empty list, the
 * spinner is replaced by the no-data view.
 */
class UnReadMsgRequest extends JsonCallback<UnReadMsgInfoRes> {
	final MyMsgActivity activity;

	UnReadMsgRequest(MyMsgActivity activity, String requestName, Class<UnReadMsgInfoRes> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		super.onError(ex, isCallbackError);
		activity.loadingBar.setVisibility(View.GONE);
		activity.noDataView.setVisibility(View.VISIBLE);
		activity.noDataView.setText("加载失败...");
	}

	@Override
	public void onResult(UnReadMsgInfoRes result) {
		// Hidden before the result check, so success, empty and error replies all remove the
		// spinner.
		activity.loadingBar.setVisibility(View.GONE);
		if (1 == result.getResult()) {
			List<UnReadMsgInfo> infoList = result.getList();
			if (infoList == null || infoList.size() <= 0) {
				// No text is set on this path, so the no-data view keeps whatever text it already
				// has.
				activity.noDataView.setVisibility(View.VISIBLE);
			} else {
				activity.msgAdapter.setMessages(infoList);
				activity.msgAdapter.notifyDataSetChanged();
			}
		} else {
			ErrorUtils.show(result.getError());
			activity.noDataView.setVisibility(View.VISIBLE);
		}
	}

}
