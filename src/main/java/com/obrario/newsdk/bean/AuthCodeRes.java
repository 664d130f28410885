/*
 * Reply holding a result code and an error message.
 */
package com.obrario.newsdk.bean;

public class AuthCodeRes {
    private int result;
    private String error;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
