/*
 * Mutable record of one device with no behaviour beyond getters and setters; deviceId is an int
 * while deviceSn, deviceName and the other strings are kept as given and stay null until set.
 */
package com.pw.sdk.core.model;

/**
 * One device record of the cloud: id, serial (MAC), name, product parameters, server and manage server.
 */
public class PwDeviceDataV5 {

    private int deviceId;
    private String deviceSn;
    private String deviceName;
    /**
     * deviceParams and loginServerCode are held as opaque strings, and this class does not parse
     * them.
     */
    private String deviceParams;
    private String loginServerCode;
    /**
     * manageServerIp is an int rather than a dotted string, so a caller must convert it before
     * showing it; this class fixes no byte order for it.
     */
    private int manageServerIp;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceParams() {
        return deviceParams;
    }

    public void setDeviceParams(String deviceParams) {
        this.deviceParams = deviceParams;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

}
