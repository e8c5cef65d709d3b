package com.pw.sdk.core.model;

/**
 * Summary of an account's rights: whether it has cameras and when that last changed.
 */
public class PwSdkUserRightAbs {

    private boolean ipcDevice;
    private int lastModifyTime;

    public boolean hasIpcDevice() {
        return ipcDevice;
    }

    public void setIpcDevice(boolean ipcDevice) {
        this.ipcDevice = ipcDevice;
    }

    public int getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(int lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

}
