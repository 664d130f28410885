/*
 * Drives the update download screen from download events. Start hides the retry button and shows a
 * downloading state, and progress events update the size, bar and percent text. Errors and
 * too-short files show failure text with a retry button. A file of sufficient size is installed, a
 * media scan of the game directory is requested and the screen closes. The loading dialog is
 * dismissed and set to null on the first progress or end event, so later callbacks skip it.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.obrario.newsdk.callback.DownloadCallback;
import com.obrario.newsdk.config.PathConfig;
import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.util.LogUtil;

import java.io.File;

class UpdateDownloadListener extends DownloadCallback {
    final GameUpdateDownloadingActivity activity;

    UpdateDownloadListener(GameUpdateDownloadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog = null;
        }

        this.activity.stateText.setText("下载失败");
        this.activity.redownloadButton.setVisibility(View.VISIBLE);
        Log.e("GameUpdateActivity", "升级异常" + throwable);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (isDownloading) {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog = null;
            }

            // Formatter turns the byte total into a readable size string for the device locale.
            String sizeText = Formatter.formatFileSize(this.activity, total);
            this.activity.fileSizeText.setText("文件大小:" + sizeText);
            // Multiplying before dividing keeps whole-percent precision in long math: 3145728 of
            // 12582912 bytes gives 25; a total of 0 would divide by zero.
            int percent = (int) (100L * current / total);
            this.activity.progressBar.setProgress(percent);
            this.activity.progressText.setText("已下载:" + percent + "%");
        } else {
            LogUtil.log("还为开始下载...");
        }

    }

    @Override
    public void onStarted() {
        this.activity.redownloadButton.setVisibility(View.GONE);
        this.activity.stateText.setText("正在下载中...");
    }

    @Override
    public void onSuccess(File file) {
        // a file under 1 MB is treated as a broken download
        if (file.length() < 1048576L) {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog = null;
            }

            // The short file is deleted before a retry is offered.
            file.delete();
            this.activity.stateText.setText("升级地址异常，请去Acme官网下载！");
            this.activity.redownloadButton.setVisibility(View.VISIBLE);
        } else {
            AppHelper.installApk(file.toString());
            // Asks the media scanner to rescan PathConfig.GAME_DIR once installation has been
            // started.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(PathConfig.GAME_DIR))));
            this.activity.finish();
        }

    }
}
