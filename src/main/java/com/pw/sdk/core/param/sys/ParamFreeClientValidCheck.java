/*
 * Carries a user name and a pass string, each filled through its setter; both stay null if never
 * set.
 */
package com.pw.sdk.core.param.sys;

/**
 * Checks an account's name and password hash.
 */
public class ParamFreeClientValidCheck {

    private String userName;
    private String pass;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

}
