package com.pw.sdk.core.model;

/**
 * Summary of an account's rights: whether it has cameras and when that last changed.
 */
public class PwSdkUserRightAbs {

    private boolean ipcDevice;
    private long lastModifyTime;

    public boolean hasIpcDevice() {
        return ipcDevice;
    }

    public void setIpcDevice(boolean ipcDevice) {
        this.ipcDevice = ipcDevice;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

}
