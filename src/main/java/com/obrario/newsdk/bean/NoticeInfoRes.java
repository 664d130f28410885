/*
 * Reply pairing a result code with a single NoticeInfo.
 */
package com.obrario.newsdk.bean;

public class NoticeInfoRes {
    private int result;
    private NoticeInfo info;

    public int getResult() {
        return result;
    }

    public NoticeInfo getInfo() {
        return info;
    }
}
