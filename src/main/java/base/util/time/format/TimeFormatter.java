package base.util.time.format;

import common.util.core.time.TimeFormatUtil;

/**
 * Playback start times as logged.
 */
public class TimeFormatter {

    /** E.g. "2024-03-05 14:07:09". */
    public static String formatTime(long time) {
        return TimeFormatUtil.formatDateTime(time);
    }
}
