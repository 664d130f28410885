/*
 * Reply pairing a result code with one OnelLineNoticeInfo held in the field data.
 */
package com.obrario.newsdk.bean;

public class OnelLineNoticeInfoRes {
    private int result;
    private OnelLineNoticeInfo data;

    public int getResult() {
        return result;
    }

    public OnelLineNoticeInfo getData() {
        return data;
    }
}
