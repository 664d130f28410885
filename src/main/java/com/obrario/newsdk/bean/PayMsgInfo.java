/*
 * Holds three payment status strings, an id and two URL strings. Each of the two constructors sets
 * only the three statuses and leaves the id and both URLs null until their setters are called. The
 * toString method prints all six fields.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: PayMsgInfo
 */
public class PayMsgInfo {
    private String alipay_status;
    private String jh_id;
    private String jh_weixin_status;
    private String jh_yinglian_status;
    private String notice_url;
    private String sign_url;

    /**
     * Sets all three status strings to "1" when no values are given, so a PayMsgInfo built this
     * way reports those statuses as "1" until a setter changes them.
     */
    public PayMsgInfo() {
        super();
        alipay_status = "1";
        jh_weixin_status = "1";
        jh_yinglian_status = "1";
    }

    /**
     * Takes the statuses in the order alipay, weixin, yinglian and stores them as given, null
     * included. Unlike the empty constructor, it applies no "1" default.
     */
    public PayMsgInfo(String alipay_status, String jh_weixin_status,
                      String jh_yinglian_status) {
        super();
        this.alipay_status = alipay_status;
        this.jh_weixin_status = jh_weixin_status;
        this.jh_yinglian_status = jh_yinglian_status;
    }

    public String getAlipay_status() {
        return alipay_status;
    }

    public String getJh_id() {
        return jh_id;
    }

    public String getJh_weixin_status() {
        return jh_weixin_status;
    }

    public String getJh_yinglian_status() {
        return jh_yinglian_status;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setAlipay_status(String alipay_status) {
        this.alipay_status = alipay_status;
    }

    public void setJh_id(String jh_id) {
        this.jh_id = jh_id;
    }

    public void setJh_weixin_status(String jh_weixin_status) {
        this.jh_weixin_status = jh_weixin_status;
    }

    public void setJh_yinglian_status(String jh_yinglian_status) {
        this.jh_yinglian_status = jh_yinglian_status;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    @Override
    public String toString() {
        // Prints every field, including the three that neither constructor sets, which show as
        // null unless their setters were called.
        return "PayMsgInfo [alipay_status=" + alipay_status + ", jh_id="
                + jh_id + ", jh_weixin_status=" + jh_weixin_status
                + ", jh_yinglian_status=" + jh_yinglian_status
                + ", notice_url=" + notice_url + ", sign_url=" + sign_url + "]";
    }

}
