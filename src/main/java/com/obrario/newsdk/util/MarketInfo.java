/*
 * Immutable pair of a resolved channel and the exception, or null, met while reading it; toString
 * prints both.
 */
package com.obrario.newsdk.util;

public final class MarketInfo {
    public final String market;
    public final Exception error;

    public MarketInfo(String market, Exception error) {
        this.market = market;
        this.error = error;
    }

    @Override
    public String toString() {
        return "MarketInfo{" +
                "market='" + market + '\'' +
                ", error=" + error +
                '}';
    }
}
