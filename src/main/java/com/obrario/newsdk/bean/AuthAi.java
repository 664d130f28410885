package com.obrario.newsdk.bean;

/**
 * Reply of Pay/alipaysign: str is the signed Alipay order string.
 */
public class AuthAi {
    /**
     * Getters only; nothing in this class sets these fields.
     */
    private int result;
    private String str;
    private String error;

    public int getResult() {
        return result;
    }

    public String getStr() {
        return str;
    }

    public String getError() {
        return error;
    }
}
