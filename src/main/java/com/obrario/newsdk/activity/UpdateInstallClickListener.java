/*
 * Click handler that installs the APK at the stored path through AppHelper and then finishes the
 * download screen, the same steps the download listener takes after a good download.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.app.AppHelper;

class UpdateInstallClickListener implements View.OnClickListener {
    final GameUpdateDownloadingActivity activity;
    private final String filePath;

    UpdateInstallClickListener(GameUpdateDownloadingActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View view) {
        AppHelper.installApk(this.filePath);
        this.activity.finish();
    }
}
