package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * How the TF card records: 0 all the time, 1 only on alarms.
 */
public class PwStringMapAlarmStoreWay {

    /**
     * 0 for an unknown way (no text).
     */
    public static int getStringRes(int storeWay) {
        switch (storeWay) {
            case 0:
                return R.string.str_store_way_continue;
            case 1:
                return R.string.str_store_way_event;
            default:
                return 0;
        }
    }
}
