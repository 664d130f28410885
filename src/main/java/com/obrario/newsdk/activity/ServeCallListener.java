/*
 * Click listener that builds a tel: URI from the info's number and starts the dial action, which
 * opens the dialer with the number filled in.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obrario.newsdk.bean.ServeNumbersInfo;

/**
 * Opens the dialer with the service phone number.
 */
class ServeCallListener implements View.OnClickListener {
    final BaseActivity activity;
    private final ServeNumbersInfo info;

    ServeCallListener(BaseActivity activity, ServeNumbersInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL opens the dialer without placing the call, so the user still confirms it.
        this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.info.getTel())));
    }
}
