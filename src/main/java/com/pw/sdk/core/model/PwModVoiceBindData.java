package com.pw.sdk.core.model;

/**
 * What a sound-wave bind sends: the command server and the user.
 */
public class PwModVoiceBindData {

    private int mgrIp;
    private int userId;

    public PwModVoiceBindData(int mgrIp, int userId) {
        this.mgrIp = mgrIp;
        this.userId = userId;
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public int getUserId() {
        return userId;
    }

}
