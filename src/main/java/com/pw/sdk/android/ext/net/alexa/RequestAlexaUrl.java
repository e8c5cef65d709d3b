package com.pw.sdk.android.ext.net.alexa;

/**
 * Body of the Alexa app link query: the user, the access token of the account link and the app id.
 */
public class RequestAlexaUrl {
    private final int user_id;
    private final String access_token;
    private final int app_id;

    public RequestAlexaUrl(int user_id, String access_token, int app_id) {
        this.user_id = user_id;
        this.access_token = access_token;
        this.app_id = app_id;
    }
}
