/*
 * Mutable description of one Wi-Fi network together with its password; every field is set on its
 * own and none is checked.
 */
package com.pw.sdk.core.model;

/**
 * A Wi-Fi network: its name, BSSID, signal and the password to join it.
 */
public class PwModApWifi {

    private String ssid;
    /**
     * bssid is stored by reference, so changes to the caller's array after setBssid show here too.
     */
    private byte[] bssid;
    private int rssi;
    /**
     * psw is kept in plain text exactly as given.
     */
    private String psw;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public byte[] getBssid() {
        return bssid;
    }

    public void setBssid(byte[] bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

}
