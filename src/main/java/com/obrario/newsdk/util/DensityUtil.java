/*
 * Converts dp or sp to whole pixels using the display metrics, adding 0.5 before truncating. For
 * example, 10 dp at density 1.5 gives 15 px, and 1 dp gives 2.
 */
package com.obrario.newsdk.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
	}

	public static int sp2px(Context context, float sp) {
		return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
	}

	private static int toPx(Context context, int unit, float value) {
		return (int) (TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()) + 0.5f);
	}
}
