/*
 * A plain holder with no checks: both fields start null, and each setter stores its value as given
 * for the page to read back.
 */
package com.pw.sdk.android.ext.model.base.page;

/**
 * Account and password shown on the login page.
 */
public class ModelPageAccountPsw {
    private String account;
    private String psw;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
