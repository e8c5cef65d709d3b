package com.un.utila.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Joins a camera's own Wi-Fi (its access point) on Android 10 and later, where an app asks the
 * system for a Wi-Fi network by name. While it is held, the app's traffic is bound to it, so the
 * bind search reaches the camera; releasing it gives the app back the phone's usual network.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class CleanScreenHandler {

    private static final CleanScreenHandler INSTANCE = new CleanScreenHandler();

    private ConnectivityManager mConnectivityManager;
    private String mSsid;
    private ConnectivityManager.NetworkCallback mCallback;

    public static CleanScreenHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void connect(Context context, String ssid) {
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mSsid = ssid;
        enable();
    }

    public synchronized void disconnect() {
        disable();
    }

    /**
     * Asks again for the access point last named in connect.
     */
    public synchronized void enable() {
        if (mConnectivityManager == null || mSsid == null) {
            return;
        }
        disable();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(mSsid).build())
                .build();
        final ConnectivityManager cm = mConnectivityManager;
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                cm.bindProcessToNetwork(network);
            }

            @Override
            public void onLost(Network network) {
                cm.bindProcessToNetwork(null);
            }
        };
        cm.requestNetwork(request, mCallback);
    }

    public synchronized void disable() {
        if (mCallback == null) {
            return;
        }
        mConnectivityManager.bindProcessToNetwork(null);
        mConnectivityManager.unregisterNetworkCallback(mCallback);
        mCallback = null;
    }
}
