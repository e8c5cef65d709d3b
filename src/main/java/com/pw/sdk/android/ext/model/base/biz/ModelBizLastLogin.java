package com.pw.sdk.android.ext.model.base.biz;

/**
 * The account of the last login: name, password, how it logged in (0 = account and password)
 * and whether it logs in by itself next time. Kept in the app settings as JSON.
 */
public class ModelBizLastLogin {
    private String lastAccount;
    private String lastPsw;
    private int lastLoginType;
    private boolean autoLogin;

    public String getLastAccount() {
        return lastAccount;
    }

    public void setLastAccount(String lastAccount) {
        this.lastAccount = lastAccount;
    }

    public String getLastPsw() {
        return lastPsw;
    }

    public void setLastPsw(String lastPsw) {
        this.lastPsw = lastPsw;
    }

    public int getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
