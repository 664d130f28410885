/*
 * Reply holding a result code, a username and an error message, readable only through getters.
 */
package com.obrario.newsdk.bean;

public class FindPswResult {
    private int result;
    private String username;
    private String error;

    public int getResult() {
        return result;
    }

    public String getUsername() {
        return username;
    }

    public String getError() {
        return error;
    }
}
