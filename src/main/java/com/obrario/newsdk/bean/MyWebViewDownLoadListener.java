package com.obrario.newsdk.bean;

import android.app.Activity;
import android.webkit.DownloadListener;

import com.obrario.newsdk.download.DownloadManager;

/**
 * Hands files a web page links to (game apks) to the SDK's download manager.
 */
public class MyWebViewDownLoadListener implements DownloadListener {

    /**
     * The activity is not kept.
     */
    public MyWebViewDownLoadListener(Activity activity) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; user agent, MIME type and length are ignored.
        DownloadManager.getInstance().download(url);
    }
}
