/*
 * Output goes through android.util.Log only after setDebug(true). Until then, calls to log and
 * logError print nothing.
 */
package com.obrario.newsdk.util;

import android.util.Log;

/**
 * 日志：仅在调试状态（初始化数据的debug_status）下输出
 */
public class LogUtil {

	private static boolean debug;

	public static void setDebug(boolean debug) {
		LogUtil.debug = debug;
	}

	public static void log(String msg) {
		log("KWSdk", msg);
	}

	public static void log(String tag, String msg) {
		if (debug)
			Log.d(tag, msg);
	}

	public static void logError(String tag, String msg) {
		if (debug)
			Log.e(tag, msg);
	}
}
