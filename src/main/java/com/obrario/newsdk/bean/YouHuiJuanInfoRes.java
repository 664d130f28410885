/*
 * Reply holding a result code, a YouHuiJuanInfo payload in the field data, and an error message.
 */
package com.obrario.newsdk.bean;

public class YouHuiJuanInfoRes {
    private int result;
    private YouHuiJuanInfo data;
    private String error;

    public int getResult() {
        return result;
    }

    public YouHuiJuanInfo getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
