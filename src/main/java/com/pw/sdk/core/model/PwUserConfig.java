/*
 * Holds one flag that says whether log upload is enabled; it stays false until
 * setLogUploadEnabled(true) is called.
 */
package com.pw.sdk.core.model;

/**
 * The log configuration of a user.
 */
public class PwUserConfig {

    private boolean logUploadEnabled;

    public boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    public void setLogUploadEnabled(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

}
