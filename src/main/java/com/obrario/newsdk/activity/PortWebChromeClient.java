/*
 * Hides the page's progress bar once WebView reports 100 percent loaded; lower values leave it as
 * it is.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PortWebChromeClient extends WebChromeClient {
	final PortFullScreenWebActivity activity;

	PortWebChromeClient(PortFullScreenWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (100 == newProgress) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

}
