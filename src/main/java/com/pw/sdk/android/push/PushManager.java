package com.pw.sdk.android.push;

/**
 * The phone's push channel and token, kept for registering with the cloud after each login.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile int mPushType;
    private volatile String mPushToken = "";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updatePushToken(int pushType, String pushToken) {
        mPushType = pushType;
        mPushToken = pushToken == null ? "" : pushToken;
    }

    public int getPushType() {
        return mPushType;
    }

    public String getPushToken() {
        return mPushToken;
    }
}
