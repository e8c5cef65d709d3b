package com.pw.sdk.android.ext.net.alexa;

/**
 * Body of the account link and unlink requests: the user, the access token, the Alexa token, the
 * app id and the Alexa endpoint.
 */
public class RequestSetBind {
    private final int user_id;
    private final String access_token;
    private final String aws_token;
    private final int app_id;
    private final String aws_endpoint;

    public RequestSetBind(int user_id, String access_token, String aws_token, int app_id, String aws_endpoint) {
        this.user_id = user_id;
        this.access_token = access_token;
        this.aws_token = aws_token;
        this.app_id = app_id;
        this.aws_endpoint = aws_endpoint;
    }
}
