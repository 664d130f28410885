/*
 * Loads the page for the full-screen web activity from a URL reply. For result 1, fromType 1 takes
 * hurl, 3 takes lurl and 5 takes gurl; any other type loads nothing. If the trimmed URL is the
 * placeholder 暂未开通, the empty view is shown instead of loading.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.callback.JsonCallback;

class PortWebUrlRequest extends JsonCallback<KfAndActionResInfo> {
	final PortFullScreenWebActivity activity;

	PortWebUrlRequest(PortFullScreenWebActivity activity, String requestName, Class<KfAndActionResInfo> clazz) {
		super(requestName, clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(KfAndActionResInfo result) {
		if (1 == result.getResult()) {
			if (1 == result.getResult()) {
				switch (activity.fromType) {
				case 1:
					// trim runs without a null check, so the reply must carry the field for this
					// type.
					String kfUrl = result.getHurl().trim();
					if ("暂未开通".equals(kfUrl)) {
						activity.noneView.setVisibility(View.VISIBLE);
						break;
					}
					activity.loadUrl(kfUrl);
					break;
				case 3:
					String luckUrl = result.getLurl().trim();
					if ("暂未开通".equals(luckUrl)) {
						activity.noneView.setVisibility(View.VISIBLE);
						break;
					}
					activity.loadUrl(luckUrl);
					break;
				case 5:
					String gsUrl = result.getGurl().trim();
					if ("暂未开通".equals(gsUrl)) {
						activity.noneView.setVisibility(View.VISIBLE);
						break;
					}
					activity.loadUrl(gsUrl);
					break;
				default:
					break;
				}
			}
		}
	}
	
}
