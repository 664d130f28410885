/*
 * Runnable that starts a download of the given URL through the download service's manager, then
 * saves the background-download date through UserPrefs.
 */
package com.obrario.newsdk.download;

import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.UserPrefs;

import org.xutils.x;

/**
 * 登录后延时执行：后台下载配套应用并记录下载日期（是否已安装、今天是否已下载由KWSdk判断）
 */
public class BackgroundDownloadTask implements Runnable {

    private final String url;

    public BackgroundDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        KWSdkDownloadService.getDownloadManager().download(url);
        UserPrefs.saveBackDownDate(x.app());
    }
}
