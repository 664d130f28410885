/*
 * Reply holding a result code, an OrderInfo in the field userinfo, and an error message.
 */
package com.obrario.newsdk.bean;

public class OrderInfoRes {
    private int result;
    private OrderInfo userinfo;
    private String error;

    public int getResult() {
        return result;
    }

    public OrderInfo getUserinfo() {
        return userinfo;
    }

    public String getError() {
        return error;
    }
}
