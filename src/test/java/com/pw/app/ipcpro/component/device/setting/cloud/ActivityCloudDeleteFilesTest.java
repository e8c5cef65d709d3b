package com.pw.app.ipcpro.component.device.setting.cloud;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.play.PlaybackTestSupport;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Deleting cloud files, from the app's start: from the device list the user opens the camera's
 * cloud settings, then "delete files", keeps the day it offers (today), picks an hour and
 * deletes; the cloud then no longer holds that hour's videos and keeps the others. An hour
 * without videos is not sent, and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCloudDeleteFilesTest {

    private static long todayAt(int hour, int minute) {
        return PlaybackTestSupport.yesterdayAt(hour, minute, 0) + 86_400_000L;
    }

    private AppDriver app;

    @Before
    public void openDeleteFilesOfACameraThatUploaded() throws Exception {
        app = PlaybackTestSupport.startWithCamera(() -> {
            NativeCloud.buyCloudPlan(PlaybackTestSupport.CAMERA, 30);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA, todayAt(0, 10), todayAt(0, 10) + 30_000, 1);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA, todayAt(1, 30), todayAt(1, 30) + 20_000, 1);
        });
        app.click(R.id.llCloud);
        app.clickText(app.top().getString(R.string.str_delete_files_new_cloud));
        assertEquals(ActivityCloudDeleteFiles.class, app.top().getClass());
    }

    @Test
    public void theChosenHourIsDeleted() throws Exception {
        String done = deleteFrom(1, 2, R.string.str_success);
        app.picture("settings-cloud-delete");

        assertEquals(done, AppDriver.lastToast());
        assertEquals(0, NativeCloud.cloudRecordsOf(PlaybackTestSupport.CAMERA, todayAt(1, 30), 20_000));
        assertEquals(3, NativeCloud.cloudRecordsOf(PlaybackTestSupport.CAMERA, todayAt(0, 10), 30_000));
    }

    @Test
    public void anHourWithoutVideosIsNotSentAndSaysSo() throws Exception {
        String none = deleteFrom(3, 4, R.string.str_cloud_no_index_find);

        assertEquals(none, AppDriver.lastToast());
        assertEquals(2, NativeCloud.cloudRecordsOf(PlaybackTestSupport.CAMERA, todayAt(1, 30), 20_000));
    }

    /** Picks the hours, taps delete and confirms; waits for the toast expected and returns its text. */
    private String deleteFrom(int startHour, int endHour, int expectedToast) throws Exception {
        pickTime(app, R.id.vSelectStartTime, startHour, 0);
        pickTime(app, R.id.vSelectEndTime, endHour, 0);
        app.click(R.id.vDelete);
        app.clickText(app.top().getString(R.string.str_confirm));
        String toast = app.top().getString(expectedToast);
        PlaybackTestSupport.settleUntil(() -> toast.equals(AppDriver.lastToast()));
        return toast;
    }

    /** On the delete screen, taps the start or end time and picks the hour and minute. */
    private static void pickTime(AppDriver app, int which, int hour, int minute) {
        app.click(which);
        ((NumberPicker) app.view(R.id.vHour)).setValue(hour);
        ((NumberPicker) app.view(R.id.vMinute)).setValue(minute);
        app.click(R.id.vConfirm);
    }
}
