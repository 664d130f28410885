/*
 * Pairs a PayMsgInfo with an int result code. Both stay unset (null and 0) until their setters are
 * called.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: PayMsgRes
 */
public class PayMsgRes {
    private PayMsgInfo payinfo;
    private int result;

    public PayMsgInfo getPayinfo() {
        return payinfo;
    }

    public int getResult() {
        return result;
    }

    public void setPayinfo(PayMsgInfo payinfo) {
        this.payinfo = payinfo;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
