package com.pw.sdk.core.model;

/**
 * The log a camera sends back during an AP bind.
 */
public class PwModIpcBindLog {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
