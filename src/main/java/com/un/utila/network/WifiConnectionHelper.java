/*
 * A single shared instance whose enable and disable pass straight to ApConnectHandler's shared
 * instance, adding no state or checks of its own.
 */
package com.un.utila.network;

import com.un.utila.wifi.ApConnectHandler;

/**
 * See ApConnectHandler.
 */
public class WifiConnectionHelper {

    private static final WifiConnectionHelper INSTANCE = new WifiConnectionHelper();

    public static WifiConnectionHelper getInstance() {
        return INSTANCE;
    }

    public void enable() {
        ApConnectHandler.getInstance().enable();
    }

    public void disable() {
        ApConnectHandler.getInstance().disable();
    }
}
