/*
 * Drives the alarm tab with bound cameras whose alarms the test cloud records. Each test creates
 * the account and cameras, seeds alarms, opens the tab through MainScreenSteps and reads the
 * count, camera name, type and date views by resource name. at builds local timestamps for the
 * alarms and alarm turns a minute into a card recording. tapDay uses field to read the calendar
 * widget's private layout values by reflection and tap a day. The cloud is reset and the
 * application fetched before each test, and the user is logged out after it.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import static com.pw.app.ipcpro.component.main.MainScreenSteps.accountWithCameras;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.main.MainScreenSteps;
import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Locale;

/**
 * The alarm tab of the main screen: a camera's alarms of a day, filtered by camera, type and day,
 * each opening into the recording on the camera's card.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * The application under test, fetched again before each test and used to resolve string
     * resources.
     */
    private Application app;

    @Before
    public void cloud() {
        NativeCloud.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void logOut() {
        MainScreenSteps.logOut();
    }

    /** Today (or daysBack days before) at the hour and minute, in ms. */
    private static long at(int daysBack, int hour, int minute) {
        // Starts from the current local time, so results depend on the clock and the time zone;
        // for example, at(1, 8, 0) is 08:00:00.000 yesterday.
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so one day back from the 1st lands
        // on the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the same arguments give the same value within a
        // test; the playback check compares the intent's time against this value.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The camera recorded an alarm of this kind (1 motion, 4 sound) to its card during the minute. */
    private static void alarm(String sn, long minute, int kind) {
        // Each alarm covers exactly one minute on the card, from minute to minute + 60000 ms.
        NativeCloud.recordToCard(sn, minute, minute + 60_000, kind);
    }

    private AppDriver alarmTab() {
        AppDriver driver = MainScreenSteps.openMainScreen("CAM0001");
        driver.clickText(app.getString(R.string.str_alarm));
        // Waits for the "all" filter label to appear, which marks the tab as loaded.
        MainScreenSteps.waitForText(driver, app.getString(R.string.str_all));
        return driver;
    }

    private static String shown(AppDriver driver, String viewId) {
        // Looks the view up by its resource name and reads its text; the cast throws if the view
        // is not a TextView.
        return ((TextView) driver.view(AppDriver.id(viewId))).getText().toString();
    }

    @Test
    public void theDaysAlarmsShowAndOneOpensIntoTheCardsRecording() throws Exception {
        int camera = accountWithCameras("CAM0001").get(0);
        alarm("CAM0001", at(0, 8, 0), 1);
        alarm("CAM0001", at(0, 8, 20), 4);
        AppDriver driver = alarmTab();

        // Two alarms were seeded for today, so the count reads 2.
        assertEquals("2", shown(driver, "vAlarmCount"));
        // Rows are grouped into two-hour slots. The 08:00 and 08:20 alarms both fall in the slot
        // labelled 08:00:00, so opening it lists both the motion alarm and the sound alarm.
        driver.clickText("08:00:00");
        String screen = driver.screenText();
        assertTrue(screen, screen.contains(app.getString(R.string.str_alarm_type_move)));
        assertTrue(screen, screen.contains(app.getString(R.string.str_alarm_sound)));

        // Taps the play-from-card button in the 08:20 alarm's row; clickInList moves the clock
        // forward a second first so that the tap is not dropped.
        MainScreenSteps.clickInList(driver, AppDriver.id("vAlarmList"), "08:20:00", AppDriver.id("vPlayTf"));

        assertEquals("com.pw.app.ipcpro.component.device.play.ActivityTfPlayback", driver.top().getClass().getName());
        assertEquals(camera, driver.top().getIntent().getIntExtra("key_device_id", 0));
        // Playback receives the alarm's exact start in ms, the same value that at(0, 8, 20)
        // produced.
        assertEquals(at(0, 8, 20), driver.top().getIntent().getLongExtra("key_alarm_time", 0));
    }

    @Test
    public void anAlarmsPictureIsFetchedForItsRow() throws Exception {
        int camera = accountWithCameras("CAM0001").get(0);
        // Waits while the clock is in the last two seconds of a minute, so the minute computed
        // next matches the one the alarm is stamped with; for example, at 12:34:58.500 it sleeps
        // until 12:35:00.
        while (Instant.now().toEpochMilli() % 60_000 > 58_000) {
            Thread.sleep(100);
        }
        // Integer division followed by multiplication truncates to the minute: 1,000,123,456 ms
        // becomes 1,000,080,000.
        long minute = Instant.now().toEpochMilli() / 60_000 * 60_000;
        // The picture bytes the camera sends; the saved file must match them byte for byte.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        NativeCloud.cameraAlarm("CAM0001", 1, jpeg);
        AppDriver driver = alarmTab();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(minute);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // The slot label is the hour rounded down to an even number, so an alarm at 13:xx taps
        // 12:00:00 and one at 08:xx taps 08:00:00.
        driver.clickText(String.format(Locale.US, "%02d:00:00", hour - hour % 2)); // its two hours
        // The expected path is built from the account, the camera id and the alarm minute, so it
        // only matches if the minute computed above is the one the alarm got.
        File picture = new File(BizFileUtil.getAlarmPictureFullPath(app, MainScreenSteps.ACCOUNT, camera, minute));
        // Gives the download up to 50 settle rounds to write the file.
        for (int i = 0; i < 50 && !picture.exists(); i++) {
            driver.settle();
        }

        assertArrayEquals(jpeg, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void aSoundAlarmIsNoCallAndSelectsItsCamera() throws Exception {
        accountWithCameras("CAM0001", "CAM0002");
        AppDriver driver = MainScreenSteps.openMainScreen("CAM0001");

        // A sound alarm (kind 4) arrives from the second camera while the main screen shows the
        // first camera.
        NativeCloud.cameraAlarm("CAM0002", 4, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        driver.settle();

        assertFalse(driver.screenText(), driver.screenText().contains(app.getString(R.string.call_request)));
        driver.clickText(app.getString(R.string.str_alarm));
        MainScreenSteps.waitForText(driver, app.getString(R.string.str_all));
        // The alarm tab opens on the camera that raised the alarm, not on the first camera.
        assertEquals("CAM0002", shown(driver, "vDeviceName"));
        driver.picture("main-alarmlist");
    }

    @Test
    public void alarmsAreFilteredByType() throws Exception {
        accountWithCameras("CAM0001");
        alarm("CAM0001", at(0, 8, 0), 1);
        alarm("CAM0001", at(0, 8, 20), 4);
        AppDriver driver = alarmTab();

        driver.click(AppDriver.id("vSelectType"));
        driver.clickText(app.getString(R.string.str_alarm_sound));

        assertEquals(app.getString(R.string.str_alarm_sound), shown(driver, "vType"));
        // Only the 08:20 sound alarm passes the filter.
        assertEquals("1", shown(driver, "vAlarmCount"));
        driver.clickText("08:00:00");
        String screen = driver.screenText();
        // With the sound filter on, the 08:00 slot no longer lists the motion alarm.
        assertFalse(screen, screen.contains(app.getString(R.string.str_alarm_type_move)));
    }

    @Test
    public void anotherCamerasAlarmsShowWhenItIsChosen() throws Exception {
        accountWithCameras("CAM0001", "CAM0002");
        alarm("CAM0001", at(0, 8, 0), 1);
        alarm("CAM0002", at(0, 7, 0), 1);
        alarm("CAM0002", at(0, 9, 0), 1);
        alarm("CAM0002", at(0, 11, 0), 1);
        AppDriver driver = alarmTab();
        // CAM0001 has one alarm today and CAM0002 has three, so the count shows which camera the
        // tab is on.
        assertEquals("1", shown(driver, "vAlarmCount"));

        driver.click(AppDriver.id("vSelectCamera"));
        driver.clickText("CAM0002");

        assertEquals("CAM0002", shown(driver, "vDeviceName"));
        assertEquals("3", shown(driver, "vAlarmCount"));
    }

    @Test
    public void anotherDaysAlarmsShowWhenItIsChosen() throws Exception {
        accountWithCameras("CAM0001");
        alarm("CAM0001", at(0, 8, 0), 1);
        alarm("CAM0001", at(1, 8, 0), 1);
        alarm("CAM0001", at(1, 10, 0), 4);
        AppDriver driver = alarmTab();
        // Only today's single alarm is counted before the day is changed; yesterday has two.
        assertEquals("1", shown(driver, "vAlarmCount"));

        driver.click(AppDriver.id("vSelectDate"));
        // the calendar's header: each day's name inside its column
        CustomDatePickView picker = driver.seen(driver.view(AppDriver.id("vCalendarView")));
        Paint header = new Paint();
        // Each weekday name is measured with the picker's own text size and must be narrower than
        // one column.
        header.setTextSize((Float) field(picker, "weekTextSize"));
        String[] names = (String[]) field(picker, "weekDays");
        // Wednesday at index 3 means the header array starts on Sunday.
        assertEquals(app.getString(R.string.str_wed), names[3]);
        for (String name : names) {
            assertTrue(name, header.measureText(name) < (Integer) field(picker, "columnWidth"));
        }
        driver.picture("main-alarmlist-calendar");
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(at(1, 0, 0));
        tapDay(driver, yesterday);

        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday.getTime()), shown(driver, "vDate"));
        // Yesterday had a motion alarm and a sound alarm, and both are counted because the type
        // filter is still set to all.
        assertEquals("2", shown(driver, "vAlarmCount"));
    }

    /**
     * Taps the day on the calendar (swiping to the month before first when the day is in it), at
     * the middle of the day's cell as the calendar lays its month out.
     */
    private static void tapDay(AppDriver driver, Calendar day) throws Exception {
        CustomDatePickView picker = driver.view(AppDriver.id("vCalendarView"));
        // Only the month is compared, not the year. When the day lies in the month before, a
        // left-to-right drag across the middle of the picker moves the calendar back one month.
        if (picker.getShowDate().get(Calendar.MONTH) != day.get(Calendar.MONTH)) {
            driver.drag(picker, 10, picker.getHeight() / 2f, picker.getWidth() - 10, picker.getHeight() / 2f);
        }
        float title = (Float) field(picker, "titleHeight");
        float header = (Float) field(picker, "weekHeaderHeight");
        float row = (Float) field(picker, "rowHeight");
        int column = (Integer) field(picker, "columnWidth");
        // firstDayOffset is the number of cells before the 1st; with an offset of 3, day 10 is
        // cell 12.
        int cell = (Integer) field(picker, "firstDayOffset") + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Cell 12 sits in column 12 % 7 = 5, so x = 5 * column + column / 2, the centre of that
        // column.
        float x = (cell % 7) * column + column / 2f;
        // Skips the title and the weekday header; cell 12 is in row 12 / 7 = 1, so y = title +
        // header + row + row / 2.
        float y = title + header + (cell / 7) * row + row / 2f;
        // A drag that starts and ends at the same point acts as a tap on that spot.
        driver.drag(picker, x, y, x, y);
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = object.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(object);
    }
}
