package com.pw.sdk.android.ext.net.alexa;

/**
 * Body of the account link state query: the user, the access token, the code Alexa sent back and
 * the app id.
 */
public class RequestBindState {
    private final int user_id;
    private final String access_token;
    private final String code;
    private final int app_id;

    public RequestBindState(int user_id, String access_token, String code, int app_id) {
        this.user_id = user_id;
        this.access_token = access_token;
        this.code = code;
        this.app_id = app_id;
    }
}
