/*
 * Static helpers for toasts, a phone-number check, MD5 hex, asset copying, opening URLs and QQ
 * chats, hiding the keyboard, date strings and recharge coin arithmetic. The toast overload
 * without a context uses x.app(), so xUtils must be initialised first.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

/**
 * 提示及常用工具方法
 */
public class ToastUtil {

	public static void show(String msg) {
		show(x.app(), msg);
	}

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 大陆11位手机号 */
	public static boolean isPhoneNumber(String phone) {
		// The pattern must match the whole string. For example, 13812345678 passes, while ten
		// digits, a leading 12, spaces or a country code fail; null throws.
		return phone.matches("1[3-9]\\d{9}");
	}

	/** MD5，小写十六进制 */
	public static String sign(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			// %02x keeps the leading zero of each byte, so the result is always 32 characters
			// long.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 把assets中的<name>.png复制到外部缓存目录（分享图片） */
	public static void loadResource(Activity activity, String name) {
		// A missing asset or write error is only printed. FileOutputStream overwrites any earlier
		// file with the same name.
		try (InputStream in = activity.getAssets().open(name + ".png");
				OutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), name + ".png"))) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openUrl(Activity activity, String url) {
		try {
			// When no app can handle the URI, a toast naming the URL is shown instead of an
			// exception.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			show("无法打开：" + url);
		}
	}

	/** type "1"为企业QQ，其他为个人QQ */
	public static void openQq(Activity activity, String qq, String type) {
		openUrl(activity, "mqqwpa://im/chat?chat_type=" + ("1".equals(type) ? "crm" : "wpa") + "&uin=" + qq);
	}

	public static void hideSoftInput(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	public static String formatTime(long millis) {
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/** 当天日期，如2017-05-01 */
	public static String getGroupKey() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 充值money元到账的券数：无折扣1元1券，r折时money*10/r */
	public static int calcCoins(String money, String discount) {
		// For example, money "100" with no discount gives 100, and with discount "8" it gives
		// 1000/8 = 125. Money "99" with discount "7" gives 990/7 = 141.43, rounded down to 141.
		// Text that is not a number throws NumberFormatException.
		BigDecimal m = new BigDecimal(money);
		BigDecimal r = new BigDecimal(TextUtils.isEmpty(discount) ? "0" : discount);
		return (r.signum() == 0 ? m : m.multiply(BigDecimal.TEN).divide(r, 0, RoundingMode.DOWN)).intValue();
	}

	public static String calcDiscount(String money, String discount) {
		return String.valueOf(calcCoins(money, discount));
	}
}
