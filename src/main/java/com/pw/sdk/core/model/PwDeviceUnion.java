package com.pw.sdk.core.model;

/**
 * The panorama (union) picture a device put together.
 */
public class PwDeviceUnion {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
