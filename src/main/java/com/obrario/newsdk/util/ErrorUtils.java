/*
 * Sends messages to LogUtil's debug-only error log or to a short toast.
 */
package com.obrario.newsdk.util;

public class ErrorUtils {

	public static void log(String msg) {
		LogUtil.logError("ErrorUtils", msg);
	}

	public static void show(String msg) {
		ToastUtil.show(msg);
	}
}
