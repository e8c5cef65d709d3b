package com.pw.sdk.android.ext.net.alexa;

/**
 * Reply of the token request of the account link.
 */
public class ResponseAuthToken {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
