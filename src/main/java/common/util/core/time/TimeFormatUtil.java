package common.util.core.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times in the default time zone, as the playback, alarm and message screens show them.
 * Times are epoch milliseconds. Days are calendar days, so two times are on the same day when
 * their dates match, not when they lie less than 24 hours apart.
 */
public class TimeFormatUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The date, e.g. "2024-03-05"; the album groups its files by it. */
    public static String format(long time) {
        return format(DATE, time);
    }

    public static String format(Calendar calendar) {
        return format(calendar.getTimeInMillis());
    }

    public static String format(String pattern, long time) {
        return format(pattern, time, TimeZone.getDefault());
    }

    public static String format(String pattern, long time, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(zone);
        return sdf.format(new Date(time));
    }

    public static String formatDate(long time) {
        return format(DATE, time);
    }

    public static String formatDate(Date date) {
        return formatDate(date.getTime());
    }

    public static String formatDate(Calendar calendar) {
        return formatDate(calendar.getTimeInMillis());
    }

    /** Date and time, e.g. "2024-03-05 14:07:09"; it starts with the year. */
    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    /** The time of day to the minute, e.g. "14:07", shown after a date or "yesterday". */
    public static String formatTime(Calendar calendar) {
        return format("HH:mm", calendar.getTimeInMillis());
    }

    public static String formatTime(String pattern, long time) {
        return format(pattern, time);
    }

    public static String formatDateTime(long time) {
        return format(DATE_TIME, time);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDateTime(calendar.getTimeInMillis());
    }

    public static String getDate(long time) {
        return formatDateTime(time);
    }

    public static String formatMillis(long time) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", time);
    }

    /** The clock time, e.g. "14:07:09", shown beside the cloud player. */
    public static String formatDuration(long time) {
        return format("HH:mm:ss", time);
    }

    /** Reads a date such as "2024-03-05" as the start of that day. */
    public static Date parse(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE, Locale.US);
        sdf.setLenient(false);
        return sdf.parse(date);
    }

    public static Date parseDate(String date) throws ParseException {
        return parse(date);
    }

    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    /** A new calendar at 00:00:00.000 of the day holding time; caches key days by it. */
    public static Calendar toCalendar(long time) {
        return startOfDay(time);
    }

    public static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        clearTime(calendar);
        return calendar;
    }

    /** A copy at the start of the day; the argument is left as it is. */
    public static Calendar startOfDay(Calendar calendar) {
        return startOfDay(calendar.getTimeInMillis());
    }

    public static Calendar getDayCalendar(long time) {
        return startOfDay(time);
    }

    public static Calendar getDayStartOf(long time) {
        return startOfDay(time);
    }

    public static Calendar getStartOfDay(long time) {
        return startOfDay(time);
    }

    public static Calendar getDayZeroCalendar(long time) {
        return startOfDay(time);
    }

    public static Calendar getDayStart(Calendar calendar) {
        return startOfDay(calendar);
    }

    public static Calendar getTomorrow() {
        Calendar calendar = startOfDay(System.currentTimeMillis());
        calendar.add(Calendar.DATE, 1);
        return calendar;
    }

    public static boolean isSameDay(long time1, long time2) {
        return dayNumber(time1) == dayNumber(time2);
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return isSameDay(c1.getTimeInMillis(), c2.getTimeInMillis());
    }

    public static boolean isSameDayInMillis(long time1, long time2) {
        return isSameDay(time1, time2);
    }

    public static boolean isSameCalendarDay(Calendar c1, Calendar c2) {
        return isSameDay(c1, c2);
    }

    public static boolean isSameDayCalendar(Calendar c1, Calendar c2) {
        return isSameDay(c1, c2);
    }

    /** The alarm list holds one day, so alarm times count as the same on the same day. */
    public static boolean isSameTime(long time1, long time2) {
        return isSameDay(time1, time2);
    }

    public static boolean isSameYear(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** True when day's date is earlier than other's date; the times of day do not count. */
    public static boolean isDayBefore(Calendar day, Calendar other) {
        return dayNumber(day.getTimeInMillis()) < dayNumber(other.getTimeInMillis());
    }

    /** True when day's date is later than other's date; the times of day do not count. */
    public static boolean isDayAfter(Calendar day, Calendar other) {
        return dayNumber(day.getTimeInMillis()) > dayNumber(other.getTimeInMillis());
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void resetTime(Calendar calendar) {
        clearTime(calendar);
    }

    /** Moves the calendar to today at 00:00:00.000. */
    public static void setCurrentDate(Calendar calendar) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        clearTime(calendar);
    }

    /** month counts from 1, as the alarm index stores it. */
    public static void setDate(Calendar calendar, int year, int month, int day) {
        calendar.set(year, month - 1, day);
    }

    public static void addMillis(Calendar calendar, int millis) {
        calendar.add(Calendar.MILLISECOND, millis);
    }

    /** Rounds up to the next whole multiple of minutes, e.g. 10:03:20 with 10 gives 10:10:00. */
    public static Calendar alignToMinutes(Calendar calendar, int minutes) {
        return alignUp(calendar, minutes * 60_000L);
    }

    /** Rounds up to the next whole hour, e.g. 10:00:01 gives 11:00:00. */
    public static Calendar alignToHour(Calendar calendar) {
        return alignUp(calendar, 3_600_000L);
    }

    /**
     * Moves the start of a time-line range back to the start of its block of hours counted from
     * midnight, e.g. 13:25 with 2 gives 12:00.
     */
    public static void alignRangeStart(Calendar start, int hours) {
        start.setTimeInMillis(blockStart(start, hours));
    }

    /** Moves the end of a range to the end of its block of hours, e.g. 13:25 with 2 gives 14:00. */
    public static void alignRangeEnd(Calendar end, int hours) {
        end.setTimeInMillis(blockStart(end, hours) + hours * 3_600_000L);
    }

    /**
     * Narrows the range by delta milliseconds (widens it for a negative delta) around its
     * centre, keeping at least minRange.
     */
    public static void zoomRange(Calendar start, Calendar end, long delta, int minRange) {
        long range = end.getTimeInMillis() - start.getTimeInMillis();
        long center = start.getTimeInMillis() + range / 2;
        long newRange = Math.max(minRange, range - delta);
        start.setTimeInMillis(center - newRange / 2);
        end.setTimeInMillis(start.getTimeInMillis() + newRange);
    }

    /** Shifts both ends by delta milliseconds, later for a positive delta. */
    public static void moveRange(Calendar start, Calendar end, long delta) {
        start.setTimeInMillis(start.getTimeInMillis() + delta);
        end.setTimeInMillis(end.getTimeInMillis() + delta);
    }

    private static Calendar alignUp(Calendar calendar, long step) {
        long dayStart = startOfDay(calendar).getTimeInMillis();
        long offset = calendar.getTimeInMillis() - dayStart;
        long aligned = (offset + step - 1) / step * step;
        calendar.setTimeInMillis(dayStart + aligned);
        return calendar;
    }

    private static long blockStart(Calendar calendar, int hours) {
        long dayStart = startOfDay(calendar).getTimeInMillis();
        long block = hours * 3_600_000L;
        return dayStart + (calendar.getTimeInMillis() - dayStart) / block * block;
    }

    /** Days since the epoch in the default zone, so equal numbers mean the same date. */
    private static long dayNumber(long time) {
        long local = time + TimeZone.getDefault().getOffset(time);
        return local >= 0 ? local / 86_400_000L : (local + 1) / 86_400_000L - 1;
    }
}
