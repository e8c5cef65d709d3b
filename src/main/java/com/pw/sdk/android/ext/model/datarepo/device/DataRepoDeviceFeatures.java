/*
 * Refreshes a device's function features and firmware version on a background task, then passes
 * the version to DataRepoDevices to update its night-vision state. The class holds no state, and
 * each call of the static method queues one task.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.LocalDeviceDataSource;
import com.pw.sdk.android.thread.AsyncTaskExecutor;

/**
 * 刷新设备特性
 * freshDeviceFeatures
 */
public class DataRepoDeviceFeatures {

    public DataRepoDeviceFeatures() {
    }

    public static void freshDeviceFeatures (final int deviceId) {
        AsyncTaskExecutor.getInstance().addTask("freshDeviceFeature",
                () -> {
                    // Inside one task, the feature query runs first, then the firmware-version
                    // steps.
                    PwSdkManager.getInstance().getDeviceFuncFeatures(deviceId);

                    // The cached firmware version is removed before it is read back; when that
                    // read yields null or empty, the device is asked directly.
                    LocalDeviceDataSource.getInstance().removeFirmVersion(deviceId);
                    String firmVersion = LocalDeviceDataSource.getInstance().getFirmVersion(deviceId);

                    if (firmVersion == null || "".equals(firmVersion)) {
                        final int _tryCount = 3;
                        // Up to three attempts, stopping at the first non-null result; an empty
                        // string is accepted as is. If all three attempts return null, null is
                        // passed on.
                        for (int i = 0; i < _tryCount; ++i) {
                            firmVersion = PwSdk.PwModuleDevice.getDevFirmwareVer(deviceId);
                            if (firmVersion != null) {
                                break;
                            }
                        }
                    }

                    DataRepoDevices.getInstance().refreshDeviceNightVisionState(deviceId, firmVersion);
                });

    }

}
