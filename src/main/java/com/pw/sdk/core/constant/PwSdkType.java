package com.pw.sdk.core.constant;

/**
 * The kind of client the SDK reports to the cloud when it lists devices.
 */
public class PwSdkType {
    private static final int SDK_TYPE_APP = 5;

    public static int getSdkType() {
        return SDK_TYPE_APP;
    }
}
