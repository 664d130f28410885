/*
 * Read-only record of one order detail. Every field, money and addtime included, is kept as a
 * string, so callers parse the numbers themselves.
 */
package com.obrario.newsdk.bean;

/**
 * One pay record: pay_id "0" means paid in platform coins, addtime is in epoch seconds.
 */
public class OrderDetailInfo {
    private String contactname;
    private String pay_id;
    /**
     * Held as a string, so a value such as "6.00" must be parsed before any arithmetic.
     */
    private String money;
    private String trade_sn;
    private String addtime;
    private String payment;
    private String status;

    public String getContactname() {
        return contactname;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getMoney() {
        return money;
    }

    public String getTrade_sn() {
        return trade_sn;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }
}
