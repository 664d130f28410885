/*
 * Holds five URL strings and an int result code, with plain getters and setters.
 */
package com.obrario.newsdk.bean;

public class KfAndActionResInfo {
    /**
     * Each URL field starts out as the same Chinese placeholder text, meaning not yet available. A
     * getter returns that text until its setter is called, and passing null to a setter replaces
     * the text with null.
     */
    private String curl = "暂未开通";
    private String gurl = "暂未开通";
    private String hurl = "暂未开通";
    private String kurl = "暂未开通";
    private String lurl = "暂未开通";
    private int result;

    public String getCurl() {
        return curl;
    }

    public String getGurl() {
        return gurl;
    }

    public String getHurl() {
        return hurl;
    }

    public String getKurl() {
        return kurl;
    }

    public String getLurl() {
        return lurl;
    }

    public int getResult() {
        return result;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }

    public void setKurl(String kurl) {
        this.kurl = kurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
