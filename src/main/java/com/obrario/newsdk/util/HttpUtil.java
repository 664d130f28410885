/*
 * Builds xUtils GET and POST requests. params merges the caller's map with appid, channel and
 * appkey from appInfo, then sends everything as query string or form body. Because a TreeMap is
 * used, parameters go out sorted by key, and the shared fields override caller entries with the
 * same keys.
 */
package com.obrario.newsdk.util;

import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：appInfo（appid, channel, appkey）设置后随每个请求发送
 */
class HttpUtil {

	/**
	 * Read by index as appid, channel and appkey, so it needs at least three entries. While it is
	 * null, requests carry only the caller's parameters, and GET requests carry none.
	 */
	static String[] appInfo;

	static Callback.Cancelable get(String url, Callback.CommonCallback<String> callback) {
		return x.http().get(params(url, null, true), callback);
	}

	static Callback.Cancelable post(String url, TreeMap<String, String> map, Callback.CommonCallback<String> callback) {
		return x.http().post(params(url, map, false), callback);
	}

	private static RequestParams params(String url, TreeMap<String, String> map, boolean query) {
		TreeMap<String, String> all = new TreeMap<>();
		if (map != null)
			all.putAll(map);
		if (appInfo != null) {
			all.put("appid", appInfo[0]);
			all.put("channel", appInfo[1]);
			all.put("appkey", appInfo[2]);
		}
		RequestParams params = new RequestParams(url);
		// xUtils trusts any certificate unless given a socket factory; the platform's checks apply
		params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
		for (Map.Entry<String, String> e : all.entrySet()) {
			if (query)
				params.addQueryStringParameter(e.getKey(), e.getValue());
			else
				params.addBodyParameter(e.getKey(), e.getValue());
		}
		return params;
	}
}
