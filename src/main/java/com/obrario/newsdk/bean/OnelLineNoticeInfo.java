/*
 * One-line notice holding a text string and a url string, both read-only.
 */
package com.obrario.newsdk.bean;

public class OnelLineNoticeInfo {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
