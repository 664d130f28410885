/*
 * POSTs a form-encoded body to a signing URL with HttpURLConnection. It returns the whole UTF-8
 * response, trimmed of surrounding whitespace, as the signature.
 */
package com.obrario.newsdk.pay2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SignUtil {

	/**
	 * 向签名服务器提交报文，返回签名；失败返回null
	 */
	public static String sign(String url, String body) {
		// Any exception gives null, including the one getInputStream throws for an HTTP error
		// status, so callers must treat null as failure. The call blocks on the network, so it
		// must not run on the main thread.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			conn.disconnect();
			return buf.toString("UTF-8").trim();
		} catch (Exception e) {
			return null;
		}
	}
}
