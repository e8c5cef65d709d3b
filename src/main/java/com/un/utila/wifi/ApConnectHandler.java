package com.un.utila.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a camera's own open Wi-Fi (its access point) before Android 10, where an app adds the
 * network to the phone's list and switches to it. Leaving it switches the phone back to the
 * networks it knows.
 */
@SuppressWarnings("deprecation")
public class ApConnectHandler {

    private static final ApConnectHandler INSTANCE = new ApConnectHandler();

    private WifiManager mWifiManager;
    private int mNetworkId = -1;

    public static ApConnectHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(Context context, String ssid) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        mNetworkId = mWifiManager.addNetwork(config);
        enable();
    }

    public synchronized void disconnect() {
        disable();
    }

    /**
     * Switches to the access point last added by connect.
     */
    public synchronized void enable() {
        if (mWifiManager == null || mNetworkId == -1) {
            return;
        }
        mWifiManager.enableNetwork(mNetworkId, true);
        mWifiManager.reconnect();
    }

    public synchronized void disable() {
        if (mWifiManager == null || mNetworkId == -1) {
            return;
        }
        mWifiManager.disableNetwork(mNetworkId);
        mWifiManager.reconnect();
    }
}
