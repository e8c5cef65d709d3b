package com.pw.sdk.android.ext.constant.feedback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kinds of feedback the user picks from (see PwStringMapFeedback): adding a camera, live view,
 * cloud, notifications, the camera, settings, the account, and anything else last.
 */
public class PwConstantFeedback {

    public static List<Integer> getSupportType() {
        return new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 0));
    }
}
