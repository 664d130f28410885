/*
 * Reply holding a result code, a UserInfo in the field userinfo, and an error message.
 */
package com.obrario.newsdk.bean;

public class RegistResInfo {
    private int result;
    private UserInfo userinfo;
    private String error;

    public int getResult() {
        return result;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public String getError() {
        return error;
    }
}
