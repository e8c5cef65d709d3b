/*
 * A plain holder of the values the purchase page is opened with. The caller fills it through the
 * setters and reads it through the getters. Nothing here checks, converts or defaults a value, so
 * what is set is exactly what is read back.
 */
package com.pw.sdk.android.web;

/**
 * What the cloud purchase page is opened with: the device, the account and where the page was opened from.
 */
public class PurchaseParam {

    /**
     * Until set, the int fields read 0 and the String fields read null.
     */
    private int cameraId;
    private String deviceType;
    private String name;
    private int osType;
    private int pageSign;
    private String serverCode;
    private String countryCode;
    private int online;
    private String mac;
    private String deviceName;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getPageSign() {
        return pageSign;
    }

    public void setPageSign(int pageSign) {
        this.pageSign = pageSign;
    }

    /**
     * serverCode can be set, but this class offers no getter for it.
     */
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

}
