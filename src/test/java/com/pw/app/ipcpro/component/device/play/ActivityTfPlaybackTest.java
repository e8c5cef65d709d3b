package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * TF-card playback, from the app's start: the camera recorded to its card yesterday and the day
 * before; from the camera's live view the user opens the card's playback, which marks those days
 * in its calendar, shows a day's recordings on its time line and plays them from the time the
 * user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTfPlaybackTest {

    private AppDriver app;
    private int deviceId;

    @Before
    public void openTheCardPlaybackOfACameraThatRecorded() throws Exception {
        app = PlaybackTestSupport.startWithCamera(() -> {
            NativeCloud.recordToCard(PlaybackTestSupport.CAMERA,
                    PlaybackTestSupport.yesterdayAt(10, 0, 0), PlaybackTestSupport.yesterdayAt(10, 5, 0), 0);
            long dayBefore = PlaybackTestSupport.yesterdayAt(8, 0, 0) - 86_400_000L;
            NativeCloud.recordToCard(PlaybackTestSupport.CAMERA, dayBefore, dayBefore + 60_000L, 1);
        });
        deviceId = NativeCloud.idOf(PlaybackTestSupport.CAMERA);
        app.click(R.id.vPlayCtrl);
        // the camera's clock is not on the phone's time zone: the app asks to check it, the user ignores it
        app.clickText(app.top().getString(R.string.str_ignore));
        app.clickText(app.top().getString(R.string.str_new_ui_tf));
        assertEquals(ActivityTfPlayback.class, app.top().getClass());
    }

    /** The user leaves with back, which stops the playback: none runs on into the next test. */
    @After
    public void leave() {
        if (app == null) {
            return;
        }
        Activity screen = app.top();
        for (int i = 0; i < 3 && !screen.isFinishing(); i++) {
            app.back();
        }
    }

    private String shownTime() {
        return ((TextView) app.view(R.id.vShowTime)).getText().toString();
    }

    @Test
    public void theDayRecordsShowOnTheTimeLineAndPlayFromAPickedTime() throws Exception {
        long start = PlaybackTestSupport.yesterdayAt(10, 0, 0);
        app.click(R.id.vDayPrev);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == start);

        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(start),
                ((TextView) app.view(R.id.vDayDate)).getText().toString());
        assertFalse(((ViewPlayBackTimeLine) app.view(R.id.vTimeLine)).isEmptyIndexData());
        assertEquals("10:00:00", shownTime());
        app.picture("playback-tf-card");

        app.click(R.id.vShowTime);
        app.seen((NumberPicker) app.view(R.id.vMinute)).setValue(2);
        app.seen((NumberPicker) app.view(R.id.vSeconds)).setValue(30);
        app.click(R.id.vConfirm);
        long picked = PlaybackTestSupport.yesterdayAt(10, 2, 30);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == picked);

        assertEquals(picked, NativePlayback.positionOf(deviceId));
        assertEquals("10:02:30", shownTime());

        app.click(R.id.vFuncFullScreen);
        app.turnPhone(true);
        app.picture("playback-tf-card-land");
        // turned back upright, where back leaves the screen (in landscape it turns the page back)
        app.turnPhone(false);
    }

    @Test
    public void aSoughtTimePlaysOnAndTheShownTimeGoesOn() throws Exception {
        app.click(R.id.vDayPrev);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == PlaybackTestSupport.yesterdayAt(10, 0, 0));
        app.click(R.id.vShowTime);
        app.seen((NumberPicker) app.view(R.id.vMinute)).setValue(2);
        app.click(R.id.vConfirm);
        long sought = PlaybackTestSupport.yesterdayAt(10, 2, 0);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == sought);

        app.pass(Duration.ofSeconds(10));

        assertTrue(NativePlayback.positionOf(deviceId) > sought);
        assertTrue(shownTime(), shownTime().compareTo("10:02:00") > 0);
        app.picture("playback-tf-card-plays-on");
    }

    @Test
    public void aSnapshotAndARecordingOfThePlaybackGoIntoTheAlbum() throws Exception {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        long start = PlaybackTestSupport.yesterdayAt(10, 0, 0);
        app.click(R.id.vDayPrev);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == start);

        app.click(R.id.vFuncCapture);
        assertEquals(app.top().getString(R.string.str_success), AppDriver.lastToast());
        app.click(R.id.vFuncRecord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        app.click(R.id.vFuncRecord);

        assertEquals(app.top().getString(R.string.str_recording_done), AppDriver.lastToast());
        assertEquals(1, album.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        assertEquals(1, album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void theCalendarMarksTheDaysWithRecords() throws Exception {
        app.click(R.id.vCurrentDay);
        boolean[] marks = marksOf(app.view(R.id.vDatePicker));

        // The calendar shows this month: the days of it with records are marked.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        boolean[] expected = new boolean[marks.length];
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 2; i++) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            if (day.get(Calendar.MONTH) == month) {
                expected[day.get(Calendar.DAY_OF_MONTH) - 1] = true;
            }
        }
        assertArrayEquals(expected, marks);

        // the calendar drawn, then the page under it again once it closes
        app.picture("playback-tf-calendar");
        app.back();
        app.picture("playback-tf-calendar-closed");
    }

    /** The days the calendar draws a mark under. */
    private static boolean[] marksOf(CustomDatePickView picker) throws Exception {
        Field field = CustomDatePickView.class.getDeclaredField("marks");
        field.setAccessible(true);
        return (boolean[]) field.get(picker);
    }
}
