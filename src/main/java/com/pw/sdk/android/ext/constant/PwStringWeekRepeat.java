package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

/**
 * Day names of a weekly repeat; day 0 is Sunday, as bit 0 of a schedule's days.
 */
public class PwStringWeekRepeat {
    private static final int[] DAYS = {
            R.string.str_sunday, R.string.str_monday, R.string.str_tuesday, R.string.str_wednesday,
            R.string.str_thursday, R.string.str_friday, R.string.str_saturday
    };

    public static int getWeekStringRes(int day) {
        if (day < 0 || day >= DAYS.length) {
            return R.string.str_unknown;
        }
        return DAYS[day];
    }
}
