/*
 * Counts a recording length in RecordingLengthView by advancing Robolectric's main-looper clock.
 * It checks that counting starts from a given length, holds still while paused, resumes after
 * restart, and resets to zero on stop, with the text shown as mm:ss.
 */
package com.pw.sdk.android.ext.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingLengthViewTest {

    /**
     * idleFor moves the looper clock forward by ms and runs every task that falls due in that
     * span.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * TF playback keeps the record length across a pause and a page rebuild: counting goes on
     * from the saved length and stands still while paused.
     */
    @Test
    public void lengthCountsFromTheSavedTimeAndStopsWhilePaused() {
        RecordingLengthView view = new RecordingLengthView(RuntimeEnvironment.getApplication());
        view.startRecord(5000L);
        advance(3000);
        assertEquals(8000L, view.getRecordTime());
        // The text is minutes and seconds of the length: 8000 ms shows as 00:08.
        assertEquals("00:08", view.getText().toString());

        view.pauseRecord();
        advance(10000);
        assertEquals(8000L, view.getRecordTime());

        view.restartRecord();
        advance(62000);
        // 5 s saved plus 3 s counted, then 62 s after restart, gives 70 s; the 10 s spent paused
        // add nothing.
        assertEquals(70000L, view.getRecordTime());
        // 70 s formats as one minute ten seconds.
        assertEquals("01:10", view.getText().toString());

        view.stopRecord();
        // stop resets both the stored length and the text to zero.
        assertEquals(0L, view.getRecordTime());
        assertEquals("00:00", view.getText().toString());
    }
}
