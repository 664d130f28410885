package com.obrario.newsdk.bean;

/**
 * Row of tb_logingame: which game an account last logged into, and when.
 */
public class LoginGameInfo {
    private String userName;
    private String gameName;
    /**
     * All three values are fixed at construction; loginTime is kept as text.
     */
    private String loginTime;

    public LoginGameInfo(String userName, String gameName, String loginTime) {
        this.userName = userName;
        this.gameName = gameName;
        this.loginTime = loginTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getLoginTime() {
        return loginTime;
    }
}
