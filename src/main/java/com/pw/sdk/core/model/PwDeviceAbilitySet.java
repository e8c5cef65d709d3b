package com.pw.sdk.core.model;

/**
 * The abilities the cloud lists for a device model; app is a JSON object.
 */
public class PwDeviceAbilitySet {

    private String app;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

}
