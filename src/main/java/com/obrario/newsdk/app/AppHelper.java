/*
 * Static helpers over the package manager: check whether a package is installed, read its label,
 * launch it, and hand an APK file to the system installer.
 */
package com.obrario.newsdk.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import org.xutils.x;

public class AppHelper {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// This call throws NameNotFoundException when the package is absent, and that
			// exception is turned into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Throws instead of returning null when the package is missing.
	 */
	public static String getAppName(Context context, String packageName) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
	}

	public static void launchApp(Context context, String packageName) {
		// getLaunchIntentForPackage returns null for a package without a launcher entry.
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
	}

	public static void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Needed because the context from x.app() is an application, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		x.app().startActivity(intent);
	}
}
