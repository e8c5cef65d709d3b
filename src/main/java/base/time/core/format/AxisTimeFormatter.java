package base.time.core.format;

import common.util.core.time.TimeFormatUtil;

/**
 * Labels of the playback time line's marks.
 */
public class AxisTimeFormatter {

    /** E.g. "14:00". */
    public static String format(long time) {
        return TimeFormatUtil.format("HH:mm", time);
    }
}
