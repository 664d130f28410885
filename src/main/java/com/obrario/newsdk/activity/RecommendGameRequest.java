/*
 * Adds a page of recommended games to the adapter and hides the footer loader. A request error
 * also hides the footer and shows a load-failure toast.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ToastUtil;

class RecommendGameRequest extends JsonCallback<RecommendGameInfoRes> {
	final RecommendGameActivity activity;

	RecommendGameRequest(RecommendGameActivity activity, String requestName, Class<RecommendGameInfoRes> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		super.onError(ex, isCallbackError);
		activity.footerView.setVisibility(View.GONE);
		ToastUtil.show("加载异常！");
	}

	@Override
	public void onResult(RecommendGameInfoRes result) {
		// Any other result leaves the footer visible and the list unchanged.
		if (1 == result.getResult()) {
			activity.gameAdapter.addData(result.getList());
			activity.footerView.setVisibility(View.GONE);
			// Called after addData so that the list redraws with the new rows.
			activity.gameAdapter.notifyDataSetChanged();
		}
	}

}
