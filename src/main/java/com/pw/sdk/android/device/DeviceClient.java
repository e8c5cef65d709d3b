/*
 * Tracks two connection states, the main device link and the 4G module link. login and login4g
 * each set their flag from the result of a native netBaseConnect call, and the matching offline
 * setter clears it locally. The flags are volatile, so other threads read the latest result.
 */
package com.pw.sdk.android.device;

import common.debug.log.core.DebugLogger;

import com.pw.sdk.android.PwSdk;

public class DeviceClient {
    private volatile boolean mConnected;      // 是否连接设备
    private volatile boolean mConnected4g;      // 是否连接 4g模块设备

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnected4g() {
        return mConnected4g;
    }

    public boolean login() {
        mConnected = PwSdk.PwModuleUser.netBaseConnect(1, 0, 0, 0 );
        DebugLogger.info("[DeviceClient]netBaseConnect: login = " + mConnected);
        return mConnected;
    }

    public boolean login4g( int devId, int ptcId, int loginRole) {
        mConnected4g = PwSdk.PwModuleUser.netBaseConnect(3, devId, ptcId, loginRole);
        return mConnected4g;
    }

    /**
     * This only clears the local flag; nothing is sent to the native layer.
     */
    public void setMgrOffline() {
        mConnected = false;
    }

    public void setMgr4gOffline() {
        mConnected4g = false;
    }

    public boolean logout() {
        return true;
    }
}
