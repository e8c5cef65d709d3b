package base.tools.common.time;

import common.util.core.time.TimeFormatUtil;

/**
 * Stream and playback times (epoch milliseconds) in the default time zone.
 */
public class TimeUtil {

    /** E.g. "2024-03-05 14:07:09"; it starts with the year. */
    public static String format(long time) {
        return TimeFormatUtil.formatDateTime(time);
    }

    public static boolean isSameDay(long time1, long time2) {
        return TimeFormatUtil.isSameDay(time1, time2);
    }
}
