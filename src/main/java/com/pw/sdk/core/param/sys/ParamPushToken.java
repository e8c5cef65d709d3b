/*
 * Pairs a token type with the token string at construction. userId and userServerName are attached
 * later by their setters and read as 0 and null until then.
 */
package com.pw.sdk.core.param.sys;

/**
 * The push token of the phone for the current user.
 */
public class ParamPushToken {

    private int type;
    private String pushToken;
    private int userId;
    private String userServerName;

    public ParamPushToken(int type, String pushToken) {
        this.type = type;
        this.pushToken = pushToken;
    }

    public int getType() {
        return type;
    }

    public String getPushToken() {
        return pushToken;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Together with setUserServerName, the only way to change an instance after it is built.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

}
