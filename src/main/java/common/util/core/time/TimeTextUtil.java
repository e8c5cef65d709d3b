package common.util.core.time;

/**
 * The stream time shown over the live view.
 */
public class TimeTextUtil {

    /** E.g. "2024-03-05 14:07:09". */
    public static String formatTime(long time) {
        return TimeFormatUtil.formatDateTime(time);
    }
}
