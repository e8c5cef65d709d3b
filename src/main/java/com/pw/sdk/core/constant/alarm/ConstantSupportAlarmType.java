package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * The alarm types the alarm list filters on. Each is a bit of an index record (bit 7 marks a
 * record), so 127 selects every type.
 */
public class ConstantSupportAlarmType {
    public static final int ALL = 127;
    public static final int MOTION = 1;
    public static final int HUMAN = 2;
    public static final int SOUND = 4;

    public static List<Integer> getSupportData() {
        return Arrays.asList(ALL, MOTION, HUMAN, SOUND);
    }
}
