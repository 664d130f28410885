/*
 * Pairs two strings, a card id and a card number, through plain getters and setters.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: GiftNumberInfo
 */
public class GiftNumberInfo {
    private String cardid;
    private String cardnumber;

    public String getCardid() {
        return cardid;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

}
