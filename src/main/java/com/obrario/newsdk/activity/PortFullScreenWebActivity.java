/*
 * Full-screen web page for one of several game sections, picked by the intent extra "from".
 * onCreate reads the section and builds the views. initViews sets a title for sections 1, 3 and 5
 * and starts a request whose callback receives this activity. It then sets up the WebView for
 * JavaScript, file access, zoom, no caching and downloads. loadUrl is the entry point for showing
 * a page, and back navigation walks the page history before leaving.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.bean.MyWebViewDownLoadListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

public class PortFullScreenWebActivity extends BaseCenterActivity {
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * Section code from the intent; it defaults to 1 when the extra is absent.
	 */
	int fromType;
	TextView noneView;
	private JsonCallback<KfAndActionResInfo> activityCallback = new PortWebUrlRequest(this, "游戏活动or折扣",
					KfAndActionResInfo.class);
	private WebViewClient webViewClient = new PortWebViewClient(this);
	private WebChromeClient chromeClient = new PortWebChromeClient(this);

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// A null title leaves the text empty, so any code other than 1, 3 or 5 shows no title.
		initTitleBar(null);
		switch (fromType) {
		case 1:
			titleView.setText("游戏活动");
			break;
		case 3:
			titleView.setText("游戏折扣");
			break;
		case 5:
			titleView.setText("游戏攻略");
			break;
		}
		// Sent before the views below are looked up; the views are assigned in the same call,
		// right after.
		ApiRequest.getKaifuActive(activityCallback);
		noneView = (TextView) findViewById(ResourceIds.getViewId("tv_apfsw_none"));
		webView = (WebView) findViewById(ResourceIds.getViewId("wv_apfsw"));
		progressBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_apfsw"));
		WebSettings webSettings = webView.getSettings();
		// Every load goes to the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setDownloadListener(new MyWebViewDownLoadListener(this));
	}

	/**
	 * Package-private so that it can be called from outside the activity. Each call also
	 * re-attaches the page and chrome clients.
	 */
	final void loadUrl(String url) {
		webView.loadUrl(url);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
	}

	@Override
	public void onBackPressed() {
		// Steps back through pages the WebView has visited, and only closes the activity once its
		// history is empty.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromType = getIntent().getIntExtra("from", 1);
		setContentView(ResourceIds.getLayoutId("activity_port_full_screen_web"));
		ActivityUtil.addActivity(this);
		initViews();
	}
}
