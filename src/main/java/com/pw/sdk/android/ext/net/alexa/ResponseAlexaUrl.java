package com.pw.sdk.android.ext.net.alexa;

/**
 * Reply of the Alexa app link query: the link into the Alexa app and the web page to use without it.
 */
public class ResponseAlexaUrl {
    private String alex_url;
    private String lwa_url;

    public String getAlex_url() {
        return alex_url;
    }

    public String getLwa_url() {
        return lwa_url;
    }
}
