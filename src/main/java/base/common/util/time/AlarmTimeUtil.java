package base.common.util.time;

import common.util.core.time.TimeFormatUtil;

/**
 * An alarm list shows one day, so an alarm or picture belongs to it when both times (epoch
 * milliseconds) fall on the same date in the default time zone.
 */
public class AlarmTimeUtil {

    public static boolean isSameAlarmDay(long alarmTime, long createTime) {
        return TimeFormatUtil.isSameDay(alarmTime, createTime);
    }

    public static boolean matches(long alarmTime, long createTime) {
        return isSameAlarmDay(alarmTime, createTime);
    }

    public static boolean isSameDay(long alarmTime, long createTime) {
        return isSameAlarmDay(alarmTime, createTime);
    }
}
