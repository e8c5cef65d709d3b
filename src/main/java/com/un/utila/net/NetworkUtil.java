/*
 * Answers network questions for static callers: availability and validation come from NetUtil, and
 * whether Wi-Fi is switched on comes from WifiManager.
 */
package com.un.utila.net;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * See NetUtil.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean hasValidNetwork(Context context) {
        return NetUtil.hasValidNet(context);
    }

    /** Wi-Fi is switched on, whether or not it is connected. */
    public static boolean isWifiEnabled(Context context) {
        // WifiManager is taken from the application context, and a missing service counts as off.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
