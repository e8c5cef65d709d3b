package com.pw.sdk.core.model;

/**
 * Answer of a login: the user id and the command server the account uses.
 */
public class PwNetLogin {

    private int userId;
    private int mgrIp;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

}
