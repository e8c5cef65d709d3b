package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * How a TF card records (PwModTfRecord's type): all the time or on alarms only.
 */
public class ConstantSupportAlarmStoreWay {
    public static final int CONTINUOUS = 0;
    public static final int ALARM = 1;

    public static List<Integer> getSupportAlarmStoreWay() {
        return Arrays.asList(CONTINUOUS, ALARM);
    }
}
