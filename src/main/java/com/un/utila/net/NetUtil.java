package com.un.utila.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The phone's current network: whether there is one, whether it reaches the internet, whether it
 * is Wi-Fi, and the Wi-Fi gateway the cameras are searched behind.
 */
public class NetUtil {

    private final Context mContext;

    public NetUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The gateway of the Wi-Fi the phone is on, e.g. "192.168.1.1"; "0.0.0.0" without one.
     */
    public String getGateway() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return toIpString(dhcpInfo == null ? 0 : dhcpInfo.gateway);
    }

    public boolean isConnected() {
        return isNetworkAvailable(mContext);
    }

    public boolean isNetConnected() {
        return isNetworkAvailable(mContext);
    }

    public boolean isWifiConnected() {
        NetworkCapabilities caps = getCapabilities(mContext);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * A network is up that can carry internet traffic.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = getCapabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The system has checked that the current network really reaches the internet (a camera's own
     * Wi-Fi does not).
     */
    public static boolean hasValidNet(Context context) {
        NetworkCapabilities caps = getCapabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    /**
     * DhcpInfo holds addresses with the first byte lowest: 0x0101A8C0 is "192.168.1.1".
     */
    static String toIpString(int address) {
        return String.format(Locale.US, "%d.%d.%d.%d", address & 0xff, (address >> 8) & 0xff,
                (address >> 16) & 0xff, (address >> 24) & 0xff);
    }
}
