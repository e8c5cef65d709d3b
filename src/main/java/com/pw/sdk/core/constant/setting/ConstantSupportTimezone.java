package com.pw.sdk.core.constant.setting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zones a device knows, by number: the number is the index in this table of UTC offsets.
 * Names are "GMT+08:00"; a Java time zone name (in Locale.ROOT) is matched through its offset.
 */
public class ConstantSupportTimezone {

    private static final int[] OFFSET_MINUTES = {
            -720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210, -180, -120, -60,
            0, 60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 525, 540, 570,
            600, 630, 660, 720, 765, 780, 840};

    public static int getCount() {
        return OFFSET_MINUTES.length;
    }

    public static int getOffsetSec(int number) {
        return OFFSET_MINUTES[number] * 60;
    }

    public static String getName(int number) {
        return formatGmt(OFFSET_MINUTES[number] * 60 * 1000);
    }

    public static List<String> getSupportTimezone() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < OFFSET_MINUTES.length; i++) {
            list.add(getName(i));
        }
        return list;
    }

    /**
     * The number of a "GMT+hh:mm" name or of a Java time zone's display name; -1 if none fits.
     */
    public static int getTimezoneNumber(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < OFFSET_MINUTES.length; i++) {
            if (getName(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        for (String id : TimeZone.getAvailableIDs()) {
            TimeZone zone = TimeZone.getTimeZone(id);
            for (int style : new int[]{TimeZone.LONG, TimeZone.SHORT}) {
                if (name.equals(zone.getDisplayName(false, style, Locale.ROOT))) {
                    return getTimeZoneNumberByOffset(zone.getRawOffset());
                }
                if (zone.useDaylightTime() && name.equals(zone.getDisplayName(true, style, Locale.ROOT))) {
                    return getTimeZoneNumberByOffset(zone.getRawOffset() + zone.getDSTSavings());
                }
            }
        }
        return -1;
    }

    /**
     * @param offsetMs offset from UTC in milliseconds
     */
    public static int getTimeZoneNumberByOffset(int offsetMs) {
        for (int i = 0; i < OFFSET_MINUTES.length; i++) {
            if (OFFSET_MINUTES[i] * 60 * 1000 == offsetMs) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The phone's current offset (daylight saving included) as a "GMT+hh:mm" name.
     */
    public static String getGmtDisplayName() {
        return formatGmt(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    public static boolean isMondayToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    private static String formatGmt(int offsetMs) {
        int minutes = Math.abs(offsetMs) / 60000;
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMs < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
