/*
 * Holds four string fields. It offers an empty constructor, a constructor that fills all four,
 * getters and setters, and a toString that prints every field.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: ExitGameAdInfo
 */
public class ExitGameAdInfo {

    private String url;
    private String thumb;
    private String murl;
    private String content;

    public ExitGameAdInfo() {
        super();
    }

    /**
     * The arguments are assigned in the same order as the fields are declared (url, thumb, murl,
     * content), so a caller has to pass them in that order.
     */
    public ExitGameAdInfo(String url, String thumb, String murl, String content) {
        super();
        this.url = url;
        this.thumb = thumb;
        this.murl = murl;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getMurl() {
        return murl;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Fields that were never set print as the literal text null, since string concatenation
        // turns a null reference into that word.
        return "ExitGameAdInfo [url=" + url + ", thumb=" + thumb + ", murl="
                + murl + ", content=" + content + "]";
    }

}
