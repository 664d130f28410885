package com.obrario.newsdk.bean;

/**
 * Reply of Other/getCardnumber: result 1 and 2 are both success.
 */
public class GiftNumberInfoRes {
    private int result;
    /**
     * An unset result reads 0, which is neither success code.
     */
    private GiftNumberInfo data;
    private String error;

    public int getResult() {
        return result;
    }

    public GiftNumberInfo getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
