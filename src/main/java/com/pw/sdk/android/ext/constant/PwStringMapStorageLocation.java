package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * Where alarm videos are kept: 0 the camera's SD card, 1 the cloud.
 */
public class PwStringMapStorageLocation {

    /**
     * 0 for an unknown place (no text).
     */
    public static int getStringRes(int location) {
        switch (location) {
            case 0:
                return R.string.str_sd_card_storage;
            case 1:
                return R.string.str_cloud_stroage;
            default:
                return 0;
        }
    }
}
