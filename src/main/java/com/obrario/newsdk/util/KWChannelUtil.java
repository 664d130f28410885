/*
 * Resolves the app's channel string. ChannelReader locates the channel zip and reads the channel
 * from it; an empty result or any exception falls back to a default. The exception types below
 * extend IOException.
 */
package com.obrario.newsdk.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class KWChannelUtil {

    public static String getChannel(Object context) {
        // Uses this built-in default channel when none is supplied.
        return getChannel(context, "3n1mlfsrmywyobnl2otu6co8895j6fak-47-v1.0");
    }

    /**
     * Synchronized on the class, so concurrent callers read the zip one at a time. The error
     * captured in MarketInfo is dropped here.
     */
    public static synchronized String getChannel(Object context, String defaultMarket) {
        return loadChannel(context, defaultMarket).market;
    }

    private static MarketInfo loadChannel(Object context, String defaultMarket) {
        String market = null;
        Exception error = null;
        try {
            String channelZipPath = ChannelReader.getChannelZipPath(context);
            File channelZipFile = new File(channelZipPath);
            market = ChannelReader.readChannel(channelZipFile);
        } catch (Exception e) {
            error = e;
        }
        // Covers both a missing channel and an exception, since either leaves market null or
        // empty.
        if (TextUtils.isEmpty(market)) {
            Log.w("db_and_db", "get zip the default channel");
        }
        return new MarketInfo(TextUtils.isEmpty(market) ? defaultMarket : market, error);
    }

    /**
     * ChannelReader throws MarketNotFoundException when the apk has no comment; MarketExistsException
     * is kept for callers.
     */
    public static class MarketNotFoundException extends IOException {

        private static final long serialVersionUID = -4927188506532915340L;

        public MarketNotFoundException() {
        }

        public MarketNotFoundException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Same two constructors as MarketNotFoundException; nothing in this class throws it.
     */
    public static class MarketExistsException extends IOException {

        private static final long serialVersionUID = 445457844202696742L;

        public MarketExistsException() {
        }

        public MarketExistsException(String detailMessage) {
            super(detailMessage);
        }
    }

}
