package common.biz.util.time;

import common.util.core.time.TimeFormatUtil;

/**
 * The date of a time (epoch milliseconds) in the default time zone.
 */
public class DateUtil {

    /** E.g. "2024-03-05", shown over the alarm list and used to name a day's cloud index. */
    public static String formatDate(long time) {
        return TimeFormatUtil.formatDate(time);
    }
}
