/*
 * Restarts the game-update download on click. It stores a new loading dialog on the activity, then
 * has the shared updater fetch updateUrl for gameName and report to the activity's download
 * listener.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.DialogUtil;

class RedownloadClickListener implements View.OnClickListener {
	final GameUpdateDownloadingActivity activity;

	RedownloadClickListener(GameUpdateDownloadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog = DialogUtil.createDialog(activity, "请求中...");
		KWSdkDownloadService.getGameUpdater().download(activity.gameName, activity.updateUrl, activity.downloadListener);
	}

}
