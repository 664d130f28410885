/*
 * Hides the FAQ screen's progress bar once the page reports 100 percent loaded; lower values leave
 * it as it is, and this class never shows it again.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FaqWebChromeClient extends WebChromeClient {
    final FAQActivity activity;

    FaqWebChromeClient(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (100 == newProgress) {
            this.activity.progressBar.setVisibility(View.GONE);
        }

    }
}
