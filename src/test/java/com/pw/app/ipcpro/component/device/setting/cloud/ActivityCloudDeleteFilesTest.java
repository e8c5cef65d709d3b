package com.pw.app.ipcpro.component.device.setting.cloud;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.play.PlaybackTestSupport;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Deleting cloud files, from the app's start: from the device list the user opens the camera's
 * cloud settings, then "delete files", keeps the day it offers (today), picks the hour from 01:00
 * to 02:00 and deletes; the cloud then no longer holds that hour's videos and keeps the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCloudDeleteFilesTest {

    private static long todayAt(int hour, int minute) {
        return PlaybackTestSupport.yesterdayAt(hour, minute, 0) + 86_400_000L;
    }

    @Test
    public void theChosenHourIsDeleted() throws Exception {
        AppDriver app = PlaybackTestSupport.startWithCamera(() -> {
            NativeCloud.buyCloudPlan(PlaybackTestSupport.CAMERA, 30);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA, todayAt(0, 10), todayAt(0, 10) + 30_000, 1);
            NativeCloud.recordToCloud(PlaybackTestSupport.CAMERA, todayAt(1, 30), todayAt(1, 30) + 20_000, 1);
        });
        app.click(R.id.llCloud);
        app.clickText(app.top().getString(R.string.str_delete_files_new_cloud));
        assertEquals(ActivityCloudDeleteFiles.class, app.top().getClass());

        pickTime(app, R.id.vSelectStartTime, 1, 0);
        pickTime(app, R.id.vSelectEndTime, 2, 0);
        app.click(R.id.vDelete);
        app.clickText(app.top().getString(R.string.str_confirm));
        String done = app.top().getString(R.string.str_success);
        PlaybackTestSupport.settleUntil(() -> done.equals(AppDriver.lastToast()));

        assertEquals(done, AppDriver.lastToast());
        assertEquals(0, NativeCloud.cloudRecordsOf(PlaybackTestSupport.CAMERA, todayAt(1, 30), 20_000));
        assertEquals(3, NativeCloud.cloudRecordsOf(PlaybackTestSupport.CAMERA, todayAt(0, 10), 30_000));
    }

    /** On the delete screen, taps the start or end time and picks the hour and minute. */
    private static void pickTime(AppDriver app, int which, int hour, int minute) {
        app.click(which);
        ((NumberPicker) app.view(R.id.vHour)).setValue(hour);
        ((NumberPicker) app.view(R.id.vMinute)).setValue(minute);
        app.click(R.id.vConfirm);
    }
}
