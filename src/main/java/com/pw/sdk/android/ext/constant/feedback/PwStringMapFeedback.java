package com.pw.sdk.android.ext.constant.feedback;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback kinds: 0 other, 1 adding a camera, 2 live view, 3 cloud, 4 notifications, 5 the
 * camera, 6 settings, 7 the account; 100 is the log the app sends after a call from a camera.
 */
public class PwStringMapFeedback {
    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_feedback_other);
            put(1, R.string.str_feedback_bind);
            put(2, R.string.str_feedback_play);
            put(3, R.string.str_feedback_cloud);
            put(4, R.string.str_feedback_push);
            put(5, R.string.str_feedback_dev);
            put(6, R.string.str_feedback_config);
            put(7, R.string.str_feedback_sign);
            put(100, R.string.str_alarm_type_call);
        }
    };

    public static int getStringRes(int type) {
        Integer res = MAP_STR.get(type);
        return res == null ? R.string.str_unknown : res;
    }
}
