/*
 * Pins the default time zone to GMT+08:00 around each test, so TimeFormatUtil's local formatting,
 * day comparisons, parsing and time-line range maths give fixed results. The helper at builds an
 * instant from local fields in that zone, and cal wraps an instant in a Calendar.
 */
package common.util.core.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeFormatUtilTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // Changes the JVM-wide default; tearDown puts the saved zone back so later tests in the
        // same JVM are not left in GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private static long at(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, including milliseconds, so equal arguments always give equal
        // instants.
        c.clear();
        // Calendar months count from 0, hence m - 1.
        c.set(y, m - 1, d, h, min, s);
        return c.getTimeInMillis();
    }

    private static Calendar cal(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c;
    }

    @Test
    public void formatsInLocalZone() {
        long t = at(2024, 3, 5, 7, 8, 9);
        assertEquals("2024-03-05", TimeFormatUtil.format(t));
        assertEquals("2024-03-05 07:08:09", TimeFormatUtil.formatTime(t));
        assertEquals("07:08", TimeFormatUtil.formatTime(cal(t)));
        // 07:08 in GMT+8 is 23:08 on the previous day in GMT, so the hour key shows the previous
        // day and hour 23.
        assertEquals("2024030423", TimeFormatUtil.format("yyyyMMddHH", t, TimeZone.getTimeZone("GMT")));
    }

    @Test
    public void sameDayFollowsLocalDate() {
        long evening = at(2024, 3, 5, 23, 59, 59);
        assertTrue(TimeFormatUtil.isSameDay(at(2024, 3, 5, 0, 0, 0), evening));
        // One second after 23:59:59 falls on the next local day.
        assertFalse(TimeFormatUtil.isSameDay(evening, evening + 1000));
        assertTrue(TimeFormatUtil.isDayBefore(cal(evening), cal(evening + 1000)));
        // Both times fall on one local day, so isDayAfter is false.
        assertFalse(TimeFormatUtil.isDayAfter(cal(evening), cal(at(2024, 3, 5, 1, 0, 0))));
    }

    @Test
    public void dayKeysAreDayStarts() {
        long start = at(2024, 3, 5, 0, 0, 0);
        // toCalendar drops the time of day: 18:30 maps to local midnight of that day.
        assertEquals(start, TimeFormatUtil.toCalendar(at(2024, 3, 5, 18, 30, 0)).getTimeInMillis());
        Calendar c = Calendar.getInstance();
        // setDate takes a one-based month, unlike Calendar.set, since 3 here gives the same day as
        // at(..., 3, ...).
        TimeFormatUtil.setDate(c, 2024, 3, 5);
        assertEquals(start, TimeFormatUtil.startOfDay(c).getTimeInMillis());
    }

    @Test
    public void parsesShownDate() throws ParseException {
        assertEquals(at(2024, 3, 5, 0, 0, 0), TimeFormatUtil.parse("2024-03-05").getTime());
    }

    @Test(expected = ParseException.class)
    public void todayLabelIsNoDate() throws ParseException {
        // parseDate throws ParseException for a label that is not a date.
        TimeFormatUtil.parseDate("Today");
    }

    @Test
    public void timeLineRanges() {
        Calendar start = cal(at(2024, 3, 5, 13, 25, 0));
        Calendar end = cal(start.getTimeInMillis());
        // With 2 passed, 13:25 aligns down to 12:00 for the start and up to 14:00 for the end.
        TimeFormatUtil.alignRangeStart(start, 2);
        TimeFormatUtil.alignRangeEnd(end, 2);
        assertEquals(at(2024, 3, 5, 12, 0, 0), start.getTimeInMillis());
        assertEquals(at(2024, 3, 5, 14, 0, 0), end.getTimeInMillis());

        // Zooms a 2-hour span (7_200_000 ms) to 1 hour (3_600_000 ms) about its 13:00 midpoint,
        // giving 12:30 to 13:30.
        TimeFormatUtil.zoomRange(start, end, 7_200_000L, 3_600_000);
        assertEquals(at(2024, 3, 5, 12, 30, 0), start.getTimeInMillis());
        assertEquals(at(2024, 3, 5, 13, 30, 0), end.getTimeInMillis());

        // Moving by 60_000 ms shifts the start by one minute, from 12:30 to 12:31.
        TimeFormatUtil.moveRange(start, end, 60_000L);
        assertEquals(at(2024, 3, 5, 12, 31, 0), start.getTimeInMillis());

        Calendar tick = cal(at(2024, 3, 5, 10, 3, 20));
        // 10:03:20 aligns up to the next 10-minute mark, 10:10, and to the next full hour, 11:00.
        assertEquals(at(2024, 3, 5, 10, 10, 0), TimeFormatUtil.alignToMinutes(tick, 10).getTimeInMillis());
        assertEquals(at(2024, 3, 5, 11, 0, 0), TimeFormatUtil.alignToHour(tick).getTimeInMillis());
    }
}
