/*
 * Flags a tap that comes within 500 ms of the previous call anywhere in the app.
 */
package com.obrario.newsdk.util;

public class ClickUtil {

	private static long lastClick;

	/** 500毫秒内的重复点击 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClick < 500;
		lastClick = now;
		return fast;
	}
}
