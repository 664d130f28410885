/*
 * Bundles a ServeNumbersInfo and a PayMsgInfo with an int result code and an error string into one
 * object.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: KeFuAndPayInfo
 */
public class KeFuAndPayInfo {

    /**
     * Holds a single ServeNumbersInfo object and stays null until setArr is called.
     */
    private ServeNumbersInfo arr;
    private String error;
    private PayMsgInfo payinfo;
    private int result;

    public ServeNumbersInfo getArr() {
        return arr;
    }

    public String getError() {
        return error;
    }

    public PayMsgInfo getPayinfo() {
        return payinfo;
    }

    public int getResult() {
        return result;
    }

    public void setArr(ServeNumbersInfo arr) {
        this.arr = arr;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPayinfo(PayMsgInfo payinfo) {
        this.payinfo = payinfo;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
