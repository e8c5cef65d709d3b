package app.common.util.format;

import common.util.core.time.TimeFormatUtil;

/**
 * Texts of the low-power working statistic and its log.
 */
public class TimeFormat {

    /** E.g. 12 gives "12h" and 1.5 gives "1.5h". */
    public static String formatHours(double hours) {
        return number(hours) + "h";
    }

    /** E.g. 90 gives "90s". */
    public static String formatSeconds(double seconds) {
        return number(seconds) + "s";
    }

    public static String format(long time) {
        return TimeFormatUtil.formatDateTime(time);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
