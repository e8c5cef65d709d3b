package base.util.core.time;

import common.util.core.time.TimeFormatUtil;

/**
 * The time of day shown over a day's playback time line.
 */
public class TimeStringUtil {

    /** E.g. "14:07:09". */
    public static String formatTime(long time) {
        return TimeFormatUtil.format("HH:mm:ss", time);
    }
}
