package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * Where alarm videos are kept (ConstantSupportStorageLocation): 1 the cloud, 2 the camera's SD card,
 * 3 both.
 */
public class PwStringMapStorageLocation {

    /**
     * 0 for an unknown place (no text).
     */
    public static int getStringRes(int location) {
        switch (location) {
            case 1:
                return R.string.str_cloud_stroage;
            case 2:
                return R.string.str_sd_card_storage;
            case 3:
                return R.string.str_loc_both;
            default:
                return 0;
        }
    }
}
