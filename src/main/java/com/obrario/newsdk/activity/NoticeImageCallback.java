/*
 * Picasso callback for the notice image: success hides the loading bar, while an error leaves it
 * showing.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.squareup.picasso.Callback;

class NoticeImageCallback implements Callback {
	final NoticeActivity activity;

	NoticeImageCallback(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {}

	@Override
	public void onSuccess() {
		activity.loadingBar.setVisibility(View.GONE);
	}

}
