/*
 * Holds the bind report as plain fields, each with its own getter and setter, so a caller can fill
 * them in any order.
 */
package com.pw.sdk.core.param.bind;

/**
 * What the app reports of a bind: the device, the user, the country and the time.
 */
public class ParamAppBindInfo {

    private String uuid;
    private String userName;
    private String countryCode;
    /**
     * Besides the fields the class comment names, the report carries the device's firmware version
     * and an int OS type.
     */
    private String firmwareVersion;
    private int osType;
    /**
     * The time is kept as a long, and the class does not fix its unit; the value is stored exactly
     * as the setter receives it.
     */
    private long bindTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

}
