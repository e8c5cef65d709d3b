package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * TF-card playback: the camera recorded to its card yesterday and the day before; the playback
 * screen marks those days in its calendar, shows a day's recordings on its time line and plays
 * them from the time the user picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTfPlaybackTest {

    private int deviceId;
    private ActivityController<ActivityTfPlayback> screen;
    private FragmentActivity activity;

    @Before
    public void cameraRecordedToItsCard() throws Exception {
        deviceId = PlaybackTestSupport.loggedInWithCamera();
        NativeCloud.recordToCard(PlaybackTestSupport.CAMERA,
                PlaybackTestSupport.yesterdayAt(10, 0, 0), PlaybackTestSupport.yesterdayAt(10, 5, 0), 0);
        long dayBefore = PlaybackTestSupport.yesterdayAt(8, 0, 0) - 86_400_000L;
        NativeCloud.recordToCard(PlaybackTestSupport.CAMERA, dayBefore, dayBefore + 60_000L, 1);
    }

    /** The app opens TF playback from live view at the time it chose (ActivityTfPlayback.start). */
    private void openPlaybackAt(long time) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityTfPlayback.start(host, deviceId, time, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityTfPlayback.class, intent).setup();
        activity = screen.get();
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) > 0);
    }

    /** The user leaves with back: the page stops the playback and closes. */
    @After
    public void leave() throws Exception {
        if (screen != null) {
            activity.onBackPressed();
            PlaybackTestSupport.settleUntil(activity::isFinishing);
            screen.pause().stop().destroy();
        }
    }

    private String shownTime() {
        return ((TextView) activity.findViewById(R.id.vShowTime)).getText().toString();
    }

    @Test
    public void theDayRecordsShowOnTheTimeLineAndPlayFromAPickedTime() throws Exception {
        long start = PlaybackTestSupport.yesterdayAt(10, 0, 0);
        openPlaybackAt(start);

        ViewPlayBackTimeLine timeLine = activity.findViewById(R.id.vTimeLine);
        assertFalse(timeLine.isEmptyIndexData());
        assertEquals(start, NativePlayback.positionOf(deviceId));
        assertEquals("10:00:00", shownTime());

        activity.findViewById(R.id.vShowTime).performClick();
        PlaybackTestSupport.settleUntil(() -> false);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("fragment_playback");
        Dialog picker = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("fragment_timer_picker")).getDialog();
        ((NumberPicker) picker.findViewById(R.id.vMinute)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.vSeconds)).setValue(30);
        picker.findViewById(R.id.vConfirm).performClick();
        long picked = PlaybackTestSupport.yesterdayAt(10, 2, 30);
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == picked);

        assertEquals(picked, NativePlayback.positionOf(deviceId));
        assertEquals("10:02:30", shownTime());
    }

    @Test
    public void thePreviousDayShowsItsDateAndRecords() throws Exception {
        openPlaybackAt(PlaybackTestSupport.yesterdayAt(10, 0, 0));

        activity.findViewById(R.id.vDayPrev).performClick();
        long dayBefore = PlaybackTestSupport.yesterdayAt(8, 0, 0) - 86_400_000L;
        PlaybackTestSupport.settleUntil(() -> NativePlayback.positionOf(deviceId) == dayBefore);

        TextView date = activity.findViewById(R.id.vDayDate);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayBefore), date.getText().toString());
        assertFalse(((ViewPlayBackTimeLine) activity.findViewById(R.id.vTimeLine)).isEmptyIndexData());
        assertEquals("08:00:00", shownTime());
    }

    @Test
    public void theCalendarMarksTheDaysWithRecords() throws Exception {
        long yesterday = PlaybackTestSupport.yesterdayAt(10, 0, 0);
        openPlaybackAt(yesterday);

        activity.findViewById(R.id.vCurrentDay).performClick();
        PlaybackTestSupport.settleUntil(() -> false);
        DatePickDialogFragment calendar = (DatePickDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calendar");
        CustomDatePickView picker = calendar.getDialog().findViewById(R.id.vDatePicker);
        boolean[] marks = marksOf(picker);

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(yesterday);
        int month = day.get(Calendar.MONTH);
        boolean[] expected = new boolean[marks.length];
        expected[day.get(Calendar.DAY_OF_MONTH) - 1] = true;
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (day.get(Calendar.MONTH) == month) {
            expected[day.get(Calendar.DAY_OF_MONTH) - 1] = true;
        }
        assertArrayEquals(expected, marks);
    }

    /** The days the calendar draws a mark under. */
    private static boolean[] marksOf(CustomDatePickView picker) throws Exception {
        Field field = CustomDatePickView.class.getDeclaredField("marks");
        field.setAccessible(true);
        return (boolean[]) field.get(picker);
    }
}
