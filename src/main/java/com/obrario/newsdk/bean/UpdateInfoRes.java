/*
 * Reply holding a result code, an UpdateInfo payload in the field info, and an error message.
 */
package com.obrario.newsdk.bean;

public class UpdateInfoRes {
    private int result;
    private UpdateInfo info;
    private String error;

    public int getResult() {
        return result;
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public String getError() {
        return error;
    }
}
