package com.pw.sdk.android.ext.model.base.biz;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Wi-Fi passwords the user typed, one for each network name, and the network set last. Kept in
 * the app settings as JSON.
 */
public class ModelWifiPasswordSet {
    private Map<String, String> passwords = new LinkedHashMap<>();
    private String latestSsid;

    /**
     * The password saved for ssid, or "" when there is none.
     */
    public String getPsw(String ssid) {
        if (ssid == null || passwords == null) {
            return "";
        }
        String psw = passwords.get(ssid);
        return psw == null ? "" : psw;
    }

    /**
     * Saves psw for ssid (replacing an earlier one) and makes ssid the latest network.
     */
    public void setPsw(String ssid, String psw) {
        if (passwords == null) {
            passwords = new LinkedHashMap<>();
        }
        passwords.put(ssid, psw);
        latestSsid = ssid;
    }

    /**
     * [network name, password] of the network set last; ["", ""] when none was set.
     */
    public String[] getLatestKeyAndValue() {
        if (latestSsid == null) {
            return new String[]{"", ""};
        }
        return new String[]{latestSsid, getPsw(latestSsid)};
    }
}
