package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Alarm type text and icon, for the types ConstantSupportAlarmType lists: 1 motion, 2 human, 4
 * sound; 127 stands for all types (the alarm list's filter).
 */
public class PwMapAlarmType {
    public static final int TYPE_ALL = 127;

    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(TYPE_ALL, R.string.str_all);
            put(1, R.string.str_alarm_type_move);
            put(2, R.string.str_human);
            put(4, R.string.str_alarm_sound);
        }
    };

    private static final Map<Integer, Integer> MAP_DRAWABLE = new HashMap<Integer, Integer>() {
        {
            put(1, R.drawable.vector_alarm_move);
            put(2, R.drawable.vector_alarm_infrared);
            put(4, R.drawable.vector_alarm_sound);
        }
    };

    /**
     * An unknown type gives the unknown text.
     */
    public static int getStringRes(int alarmType) {
        Integer res = MAP_STR.get(alarmType);
        return res == null ? R.string.str_unknown : res;
    }

    /**
     * A type without an icon of its own gets the plain alarm icon.
     */
    public static int getDrawableRes(int alarmType) {
        Integer res = MAP_DRAWABLE.get(alarmType);
        return res == null ? R.drawable.vector_alarm : res;
    }
}
