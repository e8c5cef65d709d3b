package base.util.common.time;

import common.util.core.time.TimeFormatUtil;

/**
 * Key of the alarm day a time falls on.
 */
public class AlarmTimeKeyUtil {

    /** E.g. "20240305" for any time on 5 March 2024 in the default time zone. */
    public static String toKeyString(long alarmTime) {
        return TimeFormatUtil.format("yyyyMMdd", alarmTime);
    }
}
