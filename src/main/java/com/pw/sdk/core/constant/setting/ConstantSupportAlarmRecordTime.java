package com.pw.sdk.core.constant.setting;

import java.util.Arrays;
import java.util.List;

/**
 * The record time choices of alarm recording: all day, day time, night time and, last, a custom
 * range.
 */
public class ConstantSupportAlarmRecordTime {
    public static List<Integer> getSupportAlarmRecordTime() {
        return Arrays.asList(0, 1, 2, 3);
    }
}
