/*
 * Receives package-added and package-removed broadcasts. On an install it takes the package name
 * from the intent data, looks up its label through AppHelper and keeps both in static fields for
 * other code to read. A removal is only logged. Any exception while parsing is printed and
 * dropped.
 */
package com.obrario.newsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrario.newsdk.app.AppHelper;
import com.obrario.newsdk.util.LogUtil;

public class AppChangeReciver extends BroadcastReceiver {
    /**
     * Null until the first install event; each later install overwrites both.
     */
    public static String installedPackage = null, installedAppName = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            try {
                LogUtil.log("AppChangeReciver", "全名" + intent.getDataString());
                // The data string has the form "package:<name>", and the 8-character "package:"
                // prefix is cut off.
                String installedPackage = intent.getDataString().substring(8);
                String installedAppName = AppHelper.getAppName(context, installedPackage);
                LogUtil.log("AppChangeReciver", "安装了" + installedPackage + "===" + installedAppName);
                // Locals of the same names shadow these fields, hence the class-qualified
                // assignment.
                AppChangeReciver.installedPackage = installedPackage;
                AppChangeReciver.installedAppName = installedAppName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            try {
                LogUtil.log("AppChangeReciver", "卸载了" + intent.getDataString().substring(8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
