/*
 * Reads the channel string from a zip file's comment, normally the app's own APK located through
 * getChannelZipPath.
 */
package com.obrario.newsdk.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 渠道信息写在apk（zip）的注释中
 */
class ChannelReader {

	static String getChannelZipPath(Object context) {
		return ((Context) context).getPackageCodePath();
	}

	/**
	 * A zip with no comment raises MarketNotFoundException; try-with-resources closes the zip
	 * either way.
	 */
	static String readChannel(File file) throws IOException {
		try (ZipFile zip = new ZipFile(file)) {
			String comment = zip.getComment();
			if (comment == null)
				throw new KWChannelUtil.MarketNotFoundException("no zip comment: " + file);
			return comment;
		}
	}
}
