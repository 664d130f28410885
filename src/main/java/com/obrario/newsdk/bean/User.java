/*
 * Mutable account record of username, password, gamename and logintime, parcelable so it can pass
 * between screens. The two-argument constructor sets only the credentials. The other two fields
 * are set afterwards through setters or by CREATOR. writeToParcel and CREATOR share the order
 * username, password, gamename, logintime.
 */
package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Locally stored account; passed to the login screens as the "user" extra.
 */
public class User implements Parcelable {
    private String username;
    private String password;
    private String gamename;
    private String logintime;

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the username and
            // the second is the password.
            User user = new User(in.readString(), in.readString());
            user.gamename = in.readString();
            user.logintime = in.readString();
            return user;
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Needed because declaring the two-argument constructor removes the implicit default one.
     */
    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getGamename() {
        return gamename;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel. A null string comes back as null after the round
        // trip.
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(gamename);
        dest.writeString(logintime);
    }
}
