/*
 * Holds the sign-up form as five separate strings with no checks or defaults, so every field stays
 * null until its setter runs.
 */
package com.pw.sdk.android.ext.model.base.page;

/**
 * What the sign-up page holds.
 */
public class ModelPageSignUp {
    private String account;
    /**
     * Stored as given; no format is imposed on the code here.
     */
    private String countryCode;
    private String verifyCode;
    private String password;
    /**
     * The second entry of the password; nothing in this class compares it with password, so any
     * check that they match is the caller's.
     */
    private String password2;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
