package common.biz.util.time;

import common.util.core.time.TimeFormatUtil;

/**
 * The date of a time (epoch milliseconds) in the default time zone.
 */
public class DateUtil {

    /**
     * E.g. "20240305", shown over the alarm list and used to name a day's cloud index (its folder
     * and file, which the SDK also reads back as a number).
     */
    public static String formatDate(long time) {
        return TimeFormatUtil.format("yyyyMMdd", time);
    }
}
