package com.pw.sdk.android.ext.net.alexa;

/**
 * Reply of the account link requests: 200 linked, 201 not linked; with the Alexa token and endpoint.
 */
public class ResponseBindState {
    private int code;
    private String aws_token;
    private String aws_endpoint;

    public int getCode() {
        return code;
    }

    public String getAws_token() {
        return aws_token;
    }

    public String getAws_endpoint() {
        return aws_endpoint;
    }
}
