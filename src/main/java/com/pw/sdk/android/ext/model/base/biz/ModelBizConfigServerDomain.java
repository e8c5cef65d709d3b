package com.pw.sdk.android.ext.model.base.biz;

/**
 * The server domain the app talks to; kept in the app settings as JSON.
 */
public class ModelBizConfigServerDomain {
    private String serverDomain;

    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
    }
}
