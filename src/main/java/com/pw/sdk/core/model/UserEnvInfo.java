/*
 * Holds a snapshot of app, device, locale, network, server and login details as plain mutable
 * fields, each read and written through a matching getter and setter that does no checking or
 * conversion. Nothing is computed here: callers fill the object one field at a time and read it
 * back later, and toString renders every field on a single line. Only platform starts with a
 * value; the other strings stay null, and the ints and the long stay zero, until they are set. The
 * timestamp, formatted time string and time zone are separate fields, and no code here keeps them
 * in step.
 */
package com.pw.sdk.core.model;

/**
 * Has no constructor of its own, so instances come from the implicit no-argument constructor with
 * every field empty.
 */
public class UserEnvInfo {
    private int appBuild;
    private int appCode;
    private String appVersion;
    private String countryCode;
    private String deviceString;
    private String lan;
    private String network;
    private String region;
    private String serverCode;
    private String systemName;
    private String systemVersion;
    //时间戳
    private long timeStamp;
    //格式化后的字符串时间
    private String timeStr;
    //时区，整数型
    private int timeZone;
    private String userName;
    private String userServerName;
    private String loginServerIp;

    /**
     * The one field with a default, so a new instance already reports "Android" before any setter
     * runs.
     */
    private String platform = "Android";
    private String flavorMarket;
    private String brand;
    private String hardware;

    public int getAppBuild() {
        return appBuild;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceString() {
        return deviceString;
    }

    public String getFlavorMarket() {
        return flavorMarket;
    }

    public String getHardware() {
        return hardware;
    }

    public String getLan() {
        return lan;
    }

    public String getLoginServerIp() {
        return loginServerIp;
    }

    public String getNetwork() {
        return network;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setAppBuild(int appBuild) {
        this.appBuild = appBuild;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceString(String deviceString) {
        this.deviceString = deviceString;
    }

    public void setFlavorMarket(String flavorMarket) {
        this.flavorMarket = flavorMarket;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLoginServerIp(String loginServerIp) {
        this.loginServerIp = loginServerIp;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Replaces the "Android" default; passing null is accepted, and toString then shows
     * platform='null'.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Stores the value as given; timeStr and timeZone are not touched, so a caller that changes
     * one time field must update the others itself.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /**
     * Kept as a whole number, so an offset that is not a whole unit cannot be stored without the
     * caller rounding it first.
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    @Override
    public String toString() {
        // The output order differs from the field order and starts with timeStr and timeStamp.
        // Unset strings print as the word null inside quotes, for example appVersion='null', while
        // unset numbers print as 0.
        return "UserEnvInfo{" +
                "timeStr='" + timeStr + '\'' +
                ", timeStamp=" + timeStamp +
                ", appBuild=" + appBuild +
                ", appVersion='" + appVersion + '\'' +
                ", appCode=" + appCode +
                ", countryCode='" + countryCode + '\'' +
                ", deviceString='" + deviceString + '\'' +
                ", lan='" + lan + '\'' +
                ", network='" + network + '\'' +
                ", region='" + region + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", timeZone=" + timeZone +
                ", userName='" + userName + '\'' +
                ", userServerName='" + userServerName + '\'' +
                ", loginServerIp='" + loginServerIp + '\'' +
                ", platform='" + platform + '\'' +
                ", flavorMarket='" + flavorMarket + '\'' +
                ", brand='" + brand + '\'' +
                ", hardware='" + hardware + '\'' +
                '}';
    }
}
