package com.obrario.newsdk.bean;

/**
 * Reply of Pay/payactive: data is the discount rate.
 */
public class DiscountResInfo {
    private int result;
    /**
     * The rate is kept as text, not parsed here.
     */
    private String data;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
