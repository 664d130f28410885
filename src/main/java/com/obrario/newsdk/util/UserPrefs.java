/*
 * Static helpers over two SharedPreferences files. "upuser" holds account, session, role, channel,
 * payment and device-id data; "loginment" holds the auto-login flag, service contacts, exit ad and
 * download info. Writers use commit, so values are stored before the method returns. Readers
 * return beans or fixed-order String arrays, with null or fixed defaults for absent keys.
 * Passwords are stored through AesUtil.encrypt and read back through AesUtil.decrypt in getUser.
 */
package com.obrario.newsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.ut.device.UTDevice;

public class UserPrefs {

	/**
	 * Every helper that does not name "loginment" explicitly reads and writes this "upuser" file.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("upuser", Context.MODE_PRIVATE);
	}

	/**
	 * Only Integer, String and Boolean values are written; any other type, or null, still commits
	 * but stores nothing.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		}
		if (value instanceof String) {
			editor.putString(key, (String) value);
		}
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		}
		editor.commit();
	}

	/**
	 * 保存角色信息，在进入游戏后回调-用于其他情况退出游戏
	 */
	public static void saveRoleInfo(Context context, String roleId, String zoneId) {
		// Read back by getUserSession at indices 3 (role) and 4 (zone).
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("kwRoleId", roleId);
		editor.putString("kwZoneId", zoneId);
		editor.commit();

	}

	// 存储游戏渠道-版本信息
	public static void saveChannelInfo(Context context, String appId, String channelInfo, String version) {
		// Stores the channel and version under kwChannelInfo and kwVersion.
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString("kwChannelInfo", channelInfo);
		editor.putString("kwVersion", version);
		editor.commit();

	}

	/**
	 * Writes username, encrypted password, user id, session id, mobile, the two coupon counts and
	 * an incremented login count in one commit.
	 */
	public static void saveLoginInfo(Context context, UserInfo userInfo, String password) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", userInfo.getUsername());
		editor.putString("password", AesUtil.encrypt(password, "", ""));
		editor.putString("userid", userInfo.getUserid());
		editor.putString("sessionid", userInfo.getSessionid());
		// Both counts are trimmed and dereferenced, so getDjq and getYhq must not return null.
		String djq = userInfo.getDjq().trim();
		String yhq = userInfo.getYhq().trim();
		// Negatives become "0", e.g. "-2" becomes "0"; a parse error in either resets both, so "3"
		// and "x" store "0" and "0".
		try {
			djq = Integer.parseInt(djq) < 0 ? "0" : djq;
			yhq = Integer.parseInt(yhq) < 0 ? "0" : yhq;
		} catch (Exception e) {
			djq = "0";
			yhq = "0";
		}
		// The djq count is stored under "amount", not "djq".
		editor.putString("amount", djq);
		editor.putString("yhq", yhq);
		editor.putString("mobile", userInfo.getMobile());
		// The count is read before the edit commits, so a first login (absent key, default 0)
		// stores 1.
		int loginCount = prefs.getInt("loginCount", 0);
		editor.putInt("loginCount", (loginCount +1));
		editor.commit();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, null);
	}

	/**
	 * Lives in the separate "loginment" file and defaults to false.
	 */
	public static boolean isAutoLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("loginment",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("autologin", false);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		SharedPreferences.Editor editor = context.getSharedPreferences("loginment",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("autologin", autoLogin);
		editor.commit();
	}

	public static String getStringOrDefault(Context context, String key, String defaultValue) {
		return getPrefs(context).getString(key, defaultValue);
	}

	/**
	 * 初始化设备id
	 */
	public static void initDeviceId(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// The id is generated only while the stored value is empty; later calls keep what is
		// stored.
		String deviceId = prefs.getString("deviceId", null);
		if (TextUtils.isEmpty(deviceId)) {
			// 未初始化
			String utdid = UTDevice.getUtdid(context);
			// With no utdid available, the fixed string "no-device-info" is stored, so the method
			// does not retry later.
			if (TextUtils.isEmpty(utdid)) {
				// 无法获取utdid，提供默认参数
				deviceId = "no-device-info";
			} else {
				deviceId = utdid;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("deviceId", deviceId);
			editor.commit();
		}
	}

	/**
	 * 保存支付和客服参数及下载-跳一跳
	 */
	public static void savePayAndServeInfo(Context context, PayMsgInfo payMsgInfo, ServeNumbersInfo serveNumbers) {
		// One try covers both blocks, so an exception in the payment block also skips saving the
		// service info.
		try {
			if (payMsgInfo != null) {
				LogUtil.log("kwsdkPayTag", "\u652f\u4ed8\u53c2\u6570\u4fe1\u606f:" + payMsgInfo.toString());
				SharedPreferences.Editor editor = getPrefs(context).edit();
				editor.putString("alipay_status", payMsgInfo.getAlipay_status());
				editor.putString("jhPayId", payMsgInfo.getJh_id());
				editor.putString("jh_weixin_status", payMsgInfo.getJh_weixin_status());
				editor.putString("jh_yinglian_status", payMsgInfo.getJh_yinglian_status());
				// The two URLs are trimmed and dereferenced, so payMsgInfo must supply both as
				// non-null.
				editor.putString("jhPayNoticeUrl", payMsgInfo.getNotice_url().trim());
				editor.putString("jhPayGetSignUrl", payMsgInfo.getSign_url().trim());
				editor.commit();
			}
			if (serveNumbers != null) {
				LogUtil.log("kwsdkServeTag", "\u5ba2\u670d\u53c2\u6570\u4fe1\u606f:" + serveNumbers.toString());
				// Service contacts go to "loginment", unlike the payment config above, which goes
				// to "upuser".
				SharedPreferences.Editor editor = context.getSharedPreferences("loginment",
						Context.MODE_PRIVATE).edit();
				editor.putString("qqServe", serveNumbers.getQq());
				editor.putString("weixinServe", serveNumbers.getWeixin());
				editor.putString("telServe", serveNumbers.getTel());
				editor.putString("showqqServe", serveNumbers.getShowqq());
				editor.putString("typedmServe", serveNumbers.getType());
				// Read back by getBackDownInfo at index 0.
				editor.putString("flyDdownUrl", serveNumbers.getUrl());// 跳一跳下载地址
				editor.commit();
			}
		} catch (Exception e) {
			Log.e("kwsdk_error", "\u5ba2\u670d\u548cpay\u53c2\u6570\u4fdd\u5b58\u5f02\u5e38\uff1a" + e);
		}
	}

	/**
	 * 退出游戏页面悬浮框广告展示
	 */
	public static void saveExitGameAd(Context context, ExitGameAdInfo exitGameAdInfo) {
		SharedPreferences.Editor editor = context.getSharedPreferences("loginment",
				Context.MODE_PRIVATE).edit();
		// A null ad only clears the flag; old content keys remain but are ignored because
		// getExitGameAd checks the flag first.
		if (exitGameAdInfo != null) {
			LogUtil.log("kwsdkAdTag", "\u9000\u51fa\u5e7f\u544a:" + exitGameAdInfo.toString());
			editor.putBoolean("haveExitGameNotice", true);
			editor.putString("exitGameContent", exitGameAdInfo.getContent());
			editor.putString("exitGamePic", exitGameAdInfo.getThumb());
			editor.putString("exitGamePicUrl", exitGameAdInfo.getMurl());
			editor.putString("exitGameDownUrl", exitGameAdInfo.getUrl());
		} else {
			LogUtil.log("kwsdkAdTag", "\u9000\u51fa\u5e7f\u544a:\u65e0");
			editor.putBoolean("haveExitGameNotice", false);
		}
		editor.commit();
	}

	/**
	 * 获取退出悬浮框广告信息
	 */
	public static ExitGameAdInfo getExitGameAd(Context context) {
		SharedPreferences sp = context.getSharedPreferences("loginment", Context.MODE_PRIVATE);
		boolean hasExitGameAd = sp.getBoolean("haveExitGameNotice", false);
		ExitGameAdInfo exitGameAd = null;
		// Returns null unless the flag is true; individual fields may still be null.
		if (hasExitGameAd) {
			String content = sp.getString("exitGameContent", null);
			String pic = sp.getString("exitGamePic", null);
			String picUrl = sp.getString("exitGamePicUrl", null);
			String url = sp.getString("exitGameDownUrl", null);
			exitGameAd = new ExitGameAdInfo(url, pic, picUrl, content);
		}
		return exitGameAd;
	}

	/**
	 * 记录后台下载时-完成时间
	 */
	public static void saveBackDownDate(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("loginment",
				Context.MODE_PRIVATE).edit();
		// The completion stamp is whatever ToastUtil.getGroupKey returns; getBackDownInfo returns
		// it at index 1.
		editor.putString("backDownDate", ToastUtil.getGroupKey());
		editor.commit();
	}

	// 获取后台下载链接和下载完成时间
	public static String[] getBackDownInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("loginment", Context.MODE_PRIVATE);
		String downloadUrl = prefs.getString("flyDdownUrl", null);
		String downloadDate = prefs.getString("backDownDate", null);
		// Order is download URL then date; either may be null.
		return new String[]{downloadUrl, downloadDate};
	}

	// 获取支付id-
	public static String[] getPayIds(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String jhPayId = prefs.getString("jhPayId", null);
		String jhPayNoticeUrl = prefs.getString("jhPayNoticeUrl", null);
		// Order is pay id then notice URL; either is null until savePayAndServeInfo stores them.
		return new String[]{jhPayId, jhPayNoticeUrl};
	}

	// 获取支付方式开关信息
	public static PayMsgInfo getPayMsg(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// Each switch reads as "1" until savePayAndServeInfo stores a value.
		String alipay_status = prefs.getString("alipay_status", "1");
		String jh_weixin_status = prefs.getString("jh_weixin_status", "1");
		String jh_yinglian_status = prefs.getString("jh_yinglian_status", "1");
		return new PayMsgInfo(alipay_status, jh_weixin_status, jh_yinglian_status);
	}

	// 获取session信息
	public static String[] getUserSession(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String sessionId = prefs.getString("sessionid", null);
		String username = prefs.getString("username", null);
		String userId = prefs.getString("userid", null);
		String roleId = prefs.getString("kwRoleId", null);
		String zoneId = prefs.getString("kwZoneId", null);
		// Fixed order: session id, username, user id, role id, zone id; any may be null.
		return new String[]{sessionId, username, userId, roleId, zoneId};
	}

	public static String[] getUserTitleInfo(Context context){
		SharedPreferences prefs = getPrefs(context);
		String sessionId = prefs.getString("sessionid", null);
		String username = prefs.getString("username", null);
		String userId = prefs.getString("userid", null);
		// "title" is also read by FindPswCallback as the game name for saved users.
		String gameName = prefs.getString("title", null);
		return new String[]{sessionId, username, userId, gameName};
	}

	/**
	 * 获取客服参数信息
	 */
	public static ServeNumbersInfo getServeNumbers(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("loginment", Context.MODE_PRIVATE);
		// These defaults are returned until savePayAndServeInfo stores real contact values.
		String qq = prefs.getString("qqServe", "10000000");
		String weixin = prefs.getString("weixinServe", "service_wechat");
		String tel = prefs.getString("telServe", "400-000-0000");
		String showqq = prefs.getString("showqqServe", "4000000000");
		String typedm = prefs.getString("typedmServe", "0");
		return new ServeNumbersInfo(qq, weixin, tel, showqq, typedm);
	}

	/**
	 * 获取保存在SP之中的用户
	 */
	public static User getUser(Context context) {
		SharedPreferences prefs = getPrefs(context);
		String username = prefs.getString("username", null);
		// Returns a User only when both the username and the decrypted password are non-empty;
		// otherwise null.
		if (!TextUtils.isEmpty(username)) {
			String password = AesUtil.decrypt(prefs.getString("password", null), "", "");
			if (!TextUtils.isEmpty(password)) {
				return new User(username, password);
			}
		}
		return null;
	}

	public static int getInt(Context context, String key) {
		// An absent key returns -1.
		return getPrefs(context).getInt(key, -1);
	}

}
