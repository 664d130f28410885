/*
 * Hands out the SDK's two download helpers as static, lazily created instances. Each getter first
 * starts this service when isServiceRunning finds it absent. The getter then returns the helper at
 * once, without waiting for the asynchronous start to finish. All three static methods use x.app()
 * as their context, so xUtils must be initialised before any of them is called. The service
 * supports no binding. When it is destroyed, it releases the download manager.
 */
package com.obrario.newsdk.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obrario.newsdk.download.ApkDownloader;
import com.obrario.newsdk.download.DownloadManager;
import com.obrario.newsdk.util.LogUtil;

import java.util.List;

import org.xutils.x;

/**
 * 下载管理的综合服务类：若想使用sdk下载功能，请调用getDownloadManager方法，若想使用
 * 游戏更新，请调用getGameUpdater方法
 */

public class KWSdkDownloadService extends Service {

    private static DownloadManager downloadManager;
    private static ApkDownloader gameUpdater;

    /**
     * 获取gameUpdater这个下载工具类
     *
     * @return ApkDownloader
     */
    public static ApkDownloader getGameUpdater() {
        //判断服务是否开启了，若未开启，则需要开启
        if (!isServiceRunning()) {
            Intent intent = new Intent(x.app(), KWSdkDownloadService.class);
            x.app().startService(intent);
            LogUtil.log(KWSdkDownloadService.class.getSimpleName(), "gameUpdater开启服务了？");
        }
        //判断，若为空，则需要创建新的
        if (gameUpdater == null) {
            gameUpdater = new ApkDownloader();
        }
        //返回gameUpdater实例
        return gameUpdater;
    }

    /**
     * 获取DownloadManager这个下载管理类
     *
     * @return DownloadManager下载管理类实例
     */
    public static DownloadManager getDownloadManager() {
        if (!isServiceRunning()) {
            Intent intent = new Intent(x.app(), KWSdkDownloadService.class);
            x.app().startService(intent);
            LogUtil.log(KWSdkDownloadService.class.getSimpleName(), "downloadmanager开启服务了？");
        }
        //判断，若为空，则需要创建新的
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        //返回downloadManager实例
        return downloadManager;
    }


    /**
     * 检测判断当前服务是否正在运行
     *
     * @return 当前服务的运行状态，若运行，则返回true
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, which is then matched by this class's
        // full name.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            if (serviceInfo.service.getClassName().equals(KWSdkDownloadService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            // After release the field is nulled, so the next getDownloadManager call fetches
            // DownloadManager.getInstance() again. gameUpdater is kept across restarts.
            downloadManager.release();
            downloadManager = null;
        }
        super.onDestroy();
    }


}
