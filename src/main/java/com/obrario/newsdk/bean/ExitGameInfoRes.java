/*
 * Reply holding a result code, an ExitGameAdInfo payload and an error message.
 */
package com.obrario.newsdk.bean;

public class ExitGameInfoRes {
    private int result;
    private ExitGameAdInfo info;
    private String error;

    public int getResult() {
        return result;
    }

    public ExitGameAdInfo getInfo() {
        return info;
    }

    public String getError() {
        return error;
    }
}
