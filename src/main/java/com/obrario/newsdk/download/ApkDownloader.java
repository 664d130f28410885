/*
 * Downloads a game update APK through xUtils to PathConfig.GAME_DIR/<gameName>.apk and returns the
 * request, so the caller can cancel it.
 */
package com.obrario.newsdk.download;

import com.obrario.newsdk.callback.DownloadCallback;
import com.obrario.newsdk.config.PathConfig;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 游戏更新包下载：保存到GAME_DIR/<gameName>.apk
 */
public class ApkDownloader {

    public Callback.Cancelable download(String gameName, String url, DownloadCallback callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(PathConfig.GAME_DIR + "/" + gameName + ".apk");
        // The file name stays fixed, and a partial file is not resumed.
        params.setAutoRename(false);
        params.setAutoResume(false);
        return x.http().get(params, callback);
    }
}
