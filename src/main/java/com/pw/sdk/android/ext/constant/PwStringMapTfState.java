package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * The state of the camera's TF card: 0 no card, 1 working, 2 faulty (to be formatted).
 */
public class PwStringMapTfState {

    public static int getStringRes(int state) {
        switch (state) {
            case 0:
                return R.string.str_tf_state_no_card;
            case 1:
                return R.string.str_tf_state_normal;
            case 2:
                return R.string.str_tf_state_error;
            default:
                return R.string.str_unknown;
        }
    }
}
