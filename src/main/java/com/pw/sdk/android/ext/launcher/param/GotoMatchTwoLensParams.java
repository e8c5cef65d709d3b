package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

/**
 * Opens the lens matching page of a device.
 */
public class GotoMatchTwoLensParams implements ILaunchParams {
    private int deviceId;

    public GotoMatchTwoLensParams(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
