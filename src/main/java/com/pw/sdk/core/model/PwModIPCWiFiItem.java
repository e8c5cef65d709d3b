/*
 * Describes one Wi-Fi network entry with SSID, BSSID, signal value and channel. Values are set
 * only through the constructor, as the class has no setters.
 */
package com.pw.sdk.core.model;

public class PwModIPCWiFiItem {
    private String ssid;
    private String bssid;
    private int rssi;
    private int chn;

    public PwModIPCWiFiItem() {
    }

    public String getBssid() {
        return bssid;
    }

    public int getChn() {
        return chn;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Null becomes an empty string here; getBssid has no such fallback.
     */
    public String getSsid() {
        return ssid == null ? "" : ssid;
    }

    public PwModIPCWiFiItem(String ssid, String bssid, int rssi, int chn) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
        this.chn = chn;
    }
}
