package com.pw.sdk.android.device;

/**
 * Entry to the devices' data kept in memory.
 */
public class DeviceManager {

    /**
     * The current data source; LocalDeviceDataSource.cleanInstance replaces it, so callers fetch
     * it each time.
     */
    public static LocalDeviceDataSource getDataSource() {
        return LocalDeviceDataSource.getInstance();
    }

    /**
     * Drops the data that belongs to the account that logs out.
     */
    public static void userLogout() {
        LocalDeviceDataSource.userLogout();
    }
}
