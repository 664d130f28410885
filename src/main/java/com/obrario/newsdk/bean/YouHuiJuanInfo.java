/*
 * Holds four strings, a user id, a user name and two values named djq and yhq, all read and
 * written through plain getters and setters with no other logic.
 */
package com.obrario.newsdk.bean;

public class YouHuiJuanInfo {

    private String djq;
    private String userid;
    private String username;
    private String yhq;

    public String getDjq() {
        return djq;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getYhq() {
        return yhq;
    }

    public void setDjq(String djq) {
        this.djq = djq;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYhq(String yhq) {
        this.yhq = yhq;
    }
}
