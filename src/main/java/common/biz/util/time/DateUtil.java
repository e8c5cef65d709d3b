package common.biz.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date of a time (epoch milliseconds) in the default time zone.
 */
public class DateUtil {

    /**
     * E.g. "20240305": the day a cloud index is named by (read back as a number), also shown over
     * the alarm list.
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
