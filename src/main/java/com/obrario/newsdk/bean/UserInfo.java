/*
 * Read-only account record of eight string fields exposed only through getters: username, userid,
 * sessionid, mobile, password, j_username, djq and yhq. Even the count-like values stay strings,
 * so callers convert them before doing any arithmetic.
 */
package com.obrario.newsdk.bean;

/**
 * Logged-in account: djq and yhq are numeric strings, j_username is the channel user name.
 */
public class UserInfo {
    private String username;
    private String userid;
    private String sessionid;
    private String djq;
    private String yhq;
    private String mobile;
    private String j_username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getDjq() {
        return djq;
    }

    public String getYhq() {
        return yhq;
    }

    public String getMobile() {
        return mobile;
    }

    public String getJ_username() {
        return j_username;
    }

    public String getPassword() {
        return password;
    }
}
