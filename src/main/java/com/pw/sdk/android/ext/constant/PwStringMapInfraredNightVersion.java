package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * The infrared light of night vision: 0 off, 1 on, 2 switched by the light.
 */
public class PwStringMapInfraredNightVersion {

    public static int getStringRes(int state) {
        switch (state) {
            case 0:
                return R.string.str_off;
            case 1:
                return R.string.str_on;
            case 2:
                return R.string.str_ir_light_auto;
            default:
                return R.string.str_unknown;
        }
    }
}
