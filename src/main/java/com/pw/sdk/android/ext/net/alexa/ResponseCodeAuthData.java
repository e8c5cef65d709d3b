package com.pw.sdk.android.ext.net.alexa;

/**
 * Reply of the authorization code request: where the code was sent (its query holds the code) and
 * the client id to ask for the token with.
 */
public class ResponseCodeAuthData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String redirect_uri;
        private String client_id;

        public String getRedirect_uri() {
            return redirect_uri;
        }

        public String getClient_id() {
            return client_id;
        }
    }
}
