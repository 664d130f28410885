/*
 * Keeps navigation inside this WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package com.obrario.newsdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PortWebViewClient extends WebViewClient {
	final PortFullScreenWebActivity activity;

	PortWebViewClient(PortFullScreenWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
