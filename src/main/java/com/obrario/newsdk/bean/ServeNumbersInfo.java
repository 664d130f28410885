/*
 * Holds six contact-related strings: qq, showqq, tel, type, url and weixin. The five-argument
 * constructor fills every field except url, which can only be set through setUrl.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: ServeNumbersInfo
 */
public class ServeNumbersInfo {
    private String qq;
    private String showqq;
    private String tel;
    private String type;
    private String url;
    private String weixin;

    public ServeNumbersInfo() {
        super();
    }

    /**
     * The parameter order (qq, weixin, tel, showqq, type) differs from the order the fields are
     * declared in. All the parameters are strings, so passing them in the wrong order compiles
     * silently, and url is left null.
     */
    public ServeNumbersInfo(String qq, String weixin, String tel,
                            String showqq, String type) {
        super();
        this.qq = qq;
        this.weixin = weixin;
        this.tel = tel;
        this.showqq = showqq;
        this.type = type;
    }

    public String getQq() {
        return qq;
    }

    public String getShowqq() {
        return showqq;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setShowqq(String showqq) {
        this.showqq = showqq;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    @Override
    public String toString() {
        // Lists five fields and leaves out url, so a url value never shows up in log output built
        // from this method.
        return "ServeNumbersInfo [qq=" + qq + ", weixin=" + weixin + ", tel="
                + tel + ", showqq=" + showqq + ", type=" + type + "]";
    }

}
