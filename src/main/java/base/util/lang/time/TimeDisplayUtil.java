package base.util.lang.time;

import base.util.core.time.TimeStringUtil;

/**
 * The time of day shown over a day's playback time line.
 */
public class TimeDisplayUtil {

    /** E.g. "14:07:09". */
    public static String formatTimeOfDay(long time) {
        return TimeStringUtil.formatTime(time);
    }
}
