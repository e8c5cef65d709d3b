/*
 * Holds a login request: user name, password, token and token type, user type, language code and
 * OS type. Each is set and read through plain accessors, except the user name, which is normalised
 * on the way in.
 */
package com.pw.sdk.core.param.sys;

import java.util.Locale;

public class ParamLogin {
    private String pass;
    private int userType = 1;
    private String userName;
    private int lang;
    /**
     * Holds the literal "errToken" until setToken replaces it, so getToken returns null only if
     * null was set explicitly.
     */
    private String token = "errToken";
    private int tokenType;
    private int OsType = 0;


    public int getLang() {
        return lang;
    }

    public int getOsType() {
        return OsType;
    }

    public String getPass() {
        return pass;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setOsType(int OsType) {
        this.OsType = OsType;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserName(String userName) {
        // Lowercases independently of the phone's language, so names differing only in case are
        // stored alike; null stays null.
        this.userName = null != userName ? userName.toLowerCase(Locale.ROOT) : userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Prints only userName and OsType; pass and token never appear in the output.
        return "ParamLogin{" +
                "userName='" + userName + '\'' +
                ", OsType=" + OsType +
                '}';
    }
}
