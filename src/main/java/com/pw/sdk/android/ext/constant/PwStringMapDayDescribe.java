package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the days a schedule repeats on (bit 0 Sunday ... bit 6 Saturday): every day, the
 * weekend, or the short names of the days, Monday first.
 */
public class PwStringMapDayDescribe {
    private static final int EVERY_DAY = 0x7F;
    private static final int WEEKEND = 0x41;
    private static final int[] SHORT = {
            R.string.str_sun, R.string.str_mon, R.string.str_tue, R.string.str_wed,
            R.string.str_thu, R.string.str_fri, R.string.str_sat
    };

    public static Integer[] getStringRes(int days) {
        days &= EVERY_DAY;
        if (days == EVERY_DAY) {
            return new Integer[]{R.string.str_repeat_type_every_day};
        }
        if (days == WEEKEND) {
            return new Integer[]{R.string.str_repeat_type_weekend};
        }
        List<Integer> out = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            int day = i % 7;
            if ((days & (1 << day)) != 0) {
                out.add(SHORT[day]);
            }
        }
        return out.toArray(new Integer[0]);
    }
}
