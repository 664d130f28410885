/*
 * Lazily created singleton that downloads APKs with xUtils into PathConfig.GAME_DIR, naming each
 * file after the URL's last path segment. Each finished file goes to AppHelper.installApk. Every
 * request handle is kept in tasks, so release can cancel all of them and drop the instance.
 */
package com.obrario.newsdk.download;

import android.net.Uri;

import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.config.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * sdk下载管理：按链接下载apk到GAME_DIR，完成后安装
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final List<Callback.Cancelable> tasks = new ArrayList<>();

    /**
     * The instance is created on the first call, and again after release sets it back to null.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(PathConfig.GAME_DIR + "/" + Uri.parse(url).getLastPathSegment());
        params.setAutoRename(false);
        // Only success does anything, by installing the file; errors and cancellations are
        // ignored. Handles stay in tasks after they finish until release clears the list.
        tasks.add(x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                AppHelper.installApk(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        }));
    }

    /**
     * 取消所有下载，下次getInstance会创建新的实例
     */
    public void release() {
        for (Callback.Cancelable task : tasks) {
            task.cancel();
        }
        tasks.clear();
        instance = null;
    }
}
