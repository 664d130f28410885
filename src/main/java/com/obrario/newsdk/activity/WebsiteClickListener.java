/*
 * Click handler that opens one fixed website address through ToastUtil.openUrl, whatever view was
 * clicked.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.util.ToastUtil;

class WebsiteClickListener implements View.OnClickListener {
    final BaseActivity activity;

    WebsiteClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.openUrl(this.activity, "http://www.acme.example");
    }
}
