/*
 * Declared abstract even though no method is abstract, so it must be subclassed before use; the
 * subclass is handed to xUtils as a progress callback.
 */
package com.obrario.newsdk.callback;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 文件下载回调，子类只需覆盖关心的方法
 */
public abstract class DownloadCallback implements Callback.ProgressCallback<File> {
    public void onWaiting() {
    }

    public void onStarted() {
    }

    /**
     * total and current are byte counts: 512 of 2048 is 25 percent done.
     */
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    public void onSuccess(File result) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onCancelled(Callback.CancelledException cex) {
    }

    public void onFinished() {
    }
}
