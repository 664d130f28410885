/*
 * Shows a web page in a WebView whose title depends on the "from" intent extra: 2 gives the FAQ
 * title and 4 the new-server-openings title. onCreate reads that extra, inflates the layout, sets
 * up the window and then calls initWebView. initWebView sets the title, fires the data request
 * through faqRequest and configures the WebView. loadUrl starts loading a URL and attaches the
 * page and chrome clients. The back key walks the WebView history before closing the screen.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.bean.MyWebViewDownLoadListener;
import com.obrario.newsdk.callback.JsonCallback;
import com.obrario.newsdk.util.ActivityUtil;
import com.obrario.newsdk.util.ApiRequest;
import com.obrario.newsdk.util.ResourceIds;

public class FAQActivity extends BaseCenterActivity {

    private WebView webView;

    /**
     * Built at field initialisation with this activity, a request label and the response type to
     * parse into.
     */
    private JsonCallback<KfAndActionResInfo> faqRequest = new FaqInfoCallback(this, "获取常见问题or最新开服", KfAndActionResInfo.class);

    ProgressBar progressBar;
    /**
     * Set from the "from" extra in onCreate, falling back to 2 when the extra is absent.
     */
    int source;

    private WebViewClient webViewClient = new FaqWebViewClient(this);
    private WebChromeClient webChromeClient = new FaqWebChromeClient(this);

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        initTitleBar(null);
        // Any other value keeps whatever title initTitleBar(null) left.
        switch (source) {
            case 2:
                titleView.setText("常见问题");
                break;
            case 4:
                titleView.setText("最新开服");
                break;
        }
        ApiRequest.getKaifuActive(faqRequest);

        webView = (WebView) findViewById(ResourceIds.getViewId("wv_afaq"));
        progressBar = (ProgressBar) findViewById(ResourceIds.getViewId("pb_afaq"));
        WebSettings webSettings = webView.getSettings();
        // No cache, so every load goes to the network rather than showing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setDownloadListener(new MyWebViewDownLoadListener(this));
    }

    /**
     * The clients are attached after the load call and again on every call; webView must already
     * be set, so this needs initWebView to have run.
     */
    final void loadUrl(String url) {
        webView.loadUrl(url);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onBackPressed() {
        // webView is always assigned during onCreate, so by the time back is pressed it is
        // non-null.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        source = getIntent().getIntExtra("from", 2);

        setContentView(ResourceIds.getLayoutId("activity_faq"));

        ActivityUtil.setupWindow(this);

        initWebView();
    }

}
