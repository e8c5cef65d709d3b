package com.pw.sdk.android.ext.model.base.biz;

/**
 * A shared device to ask about: may it play its TF card for the user it is shared with.
 */
public class QueryShareCardPlayVo {
    private int deviceId;
    private String mac;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
