/*
 * Carries a device's Wi-Fi details as mutable fields: signal intensity, IP address, uuid, version
 * string and SSID. It has getters, setters and a toString that lists all five.
 */
package com.pw.sdk.core.model;

/**
 * 设备wifi信息
 */
public class PwModDevWifiInfo {
    /**
     * Starts at 0 and holds whatever int the caller sets; no unit or range is enforced here.
     */
    private int mWifiIntensity;
    /**
     * The string fields start as null and their getters return null unchanged, unlike the
     * empty-string fallback used in PwModGuardCFG and PwModIPCWiFiItem.
     */
    private String mDeviceIP;
    private String mUuid;
    private String mVersion;
    private String mSsid;

    public String getmDeviceIP() {
        return mDeviceIP;
    }

    public String getmSsid() {
        return mSsid;
    }

    public String getmUuid() {
        return mUuid;
    }

    public String getmVersion() {
        return mVersion;
    }

    public int getmWifiIntensity() {
        return mWifiIntensity;
    }

    public void setmDeviceIP(String mDeviceIP) {
        this.mDeviceIP = mDeviceIP;
    }

    public void setmSsid(String mSsid) {
        this.mSsid = mSsid;
    }

    public void setmUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public void setmWifiIntensity(int mWifiIntensity) {
        this.mWifiIntensity = mWifiIntensity;
    }

    @Override
    public String toString() {
        return "PwModDevWifiInfo{" +
                "mWifiIntensity=" + mWifiIntensity +
                ", mDeviceIP='" + mDeviceIP + '\'' +
                ", mUuid='" + mUuid + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", mSsid='" + mSsid + '\'' +
                '}';
    }
}
