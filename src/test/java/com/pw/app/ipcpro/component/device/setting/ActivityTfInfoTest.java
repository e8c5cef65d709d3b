/*
 * Robolectric tests of the TF card page, opened from device settings for a seeded camera. The
 * tests cover card state and save-to-card, video quality, the record schedule, the record mode,
 * formatting, and a format that fails while the camera is offline. Each change is read back from
 * the camera through PwSdk or PwSdkManager. Most tests also reopen the page with open() to see the
 * value shown again. setUp seeds the camera and opens device settings before each test, so open()
 * expects device settings on top.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModTfRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TF card page as the device settings open it when the camera reports a card.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTfInfoTest {
    /**
     * Set in setUp before every test.
     */
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    /**
     * The cast fails at once if the tapped row opens any other page.
     */
    private ActivityTfInfo open() {
        return (ActivityTfInfo) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_sd_card_storage));
    }

    /** The switch row of the page: the second row of its settings. */
    private VhItemAppSettingHorIconTitleSwitch saveToCard(ActivityTfInfo page) {
        // Collects, for every title matching the card storage text, its ancestor whose parent is
        // the settings container; that ancestor is the whole row.
        List<View> rows = new ArrayList<>();
        ViewGroup settings = page.findViewById(R.id.vSettings);
        for (TextView title : SettingsTestEnv.findTexts(settings, page.getString(R.string.str_card_storage))) {
            View row = title;
            // Stops at a parent that is the container itself or any ViewGroup with the container's
            // id.
            while (row.getParent() != settings && !(row.getParent() instanceof ViewGroup && ((View) row.getParent()).getId() == R.id.vSettings)) {
                row = (View) row.getParent();
            }
            rows.add(row);
        }
        // Wraps the first row found; get(0) throws if no title matched.
        return new VhItemAppSettingHorIconTitleSwitch(rows.get(0));
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void cardStateAndSaveToCardAsTheCameraHoldsThem() {
        ActivityTfInfo page = open();
        assertEquals(1, SettingsTestEnv.findTexts(page.getWindow().getDecorView(), page.getString(R.string.str_tf_state_normal)).size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cvFormat).getVisibility());

        app.picture("settings-tf-info");
        VhItemAppSettingHorIconTitleSwitch row = saveToCard(page);
        // A fresh camera saves to the card, so the switch starts checked; turning it off is
        // expected as storage location 1.
        assertTrue(row.vSwitch.isChecked());
        SettingsTestEnv.tap(app, row.vSwitch);
        assertEquals(1, PwSdk.PwModuleDevice.getStorageLocation(deviceId).getmStorageLocation());

        SettingsTestEnv.tapView(app, R.id.vBack);
        // The reopened page reads the camera again, so the switch shows off.
        assertFalse(saveToCard(open()).vSwitch.isChecked());
    }

    @Test
    public void videoQualityIsSetOnTheCameraAndShownAgain() {
        ActivityTfInfo page = open();
        String quality = page.getString(R.string.str_tf_video_quality);
        String standard = page.getString(R.string.str_definition_sd);
        // Guards against a pass by default: the row must not already show standard definition.
        assertFalse(standard.equals(SettingsTestEnv.rowContent(page, quality)));

        assertEquals(ActivityTfVideoQuality.class, SettingsTestEnv.tapText(app, quality).getClass());
        app.picture("settings-tf-quality");
        // Standard definition is expected to be stored as clarity 1 in the record params read with
        // 0.
        SettingsTestEnv.tapView(app, R.id.vidItemStandardDefinition);
        assertEquals(page.getString(R.string.str_success), AppDriver.lastToast());
        assertEquals(1, PwSdkManager.getInstance().getRecordParam(deviceId, 0).getClarity());

        SettingsTestEnv.tapView(app, R.id.vBack);
        // The row must update on going back to the same page, and again on a new page.
        assertEquals(standard, SettingsTestEnv.rowContent(page, quality));
        SettingsTestEnv.tapView(app, R.id.vBack);
        assertEquals(standard, SettingsTestEnv.rowContent(open(), quality));
    }

    @Test
    public void recordScheduleIsSetOnTheCameraAndShownAgain() {
        ActivityTfInfo page = open();
        String plan = page.getString(R.string.str_record_schedule);
        Activity times = SettingsTestEnv.tapText(app, plan);
        assertEquals(ActivityRecordingsSchedule.class, times.getClass());
        pickTime((FragmentActivity) times, R.string.str_alarm_time_begin, 8, 0);
        pickTime((FragmentActivity) times, R.string.str_alarm_time_end, 20, 30);
        // Saving returns to the TF page, whose row then shows "08:00 - 20:30".
        SettingsTestEnv.tapView(app, R.id.vSave);

        assertEquals(ActivityTfInfo.class, app.top().getClass());
        assertEquals("08:00 - 20:30", SettingsTestEnv.rowContent(page, plan));
        PwModTfRecord camera = PwSdk.PwModuleDevice.getTfRecord(deviceId);
        assertEquals(8, camera.getmHourStart());
        assertEquals(20, camera.getmHourEnd());
        assertEquals(30, camera.getmMinEnd());
        SettingsTestEnv.tapView(app, R.id.vBack);
        assertEquals("08:00 - 20:30", SettingsTestEnv.rowContent(open(), plan));
    }

    @Test
    public void eventRecordingIsSetOnTheCameraAndShownAgain() {
        ActivityTfInfo page = open();
        String mode = page.getString(R.string.str_tf_record_mode);
        String event = page.getString(R.string.str_store_way_event);
        SettingsTestEnv.tapText(app, mode);
        app.picture("settings-tf-record-mode");
        SettingsTestEnv.tapText(app, event);

        // Event recording is expected as record type 1.
        assertEquals(1, PwSdk.PwModuleDevice.getTfRecord(deviceId).getmType());
        SettingsTestEnv.tapView(app, R.id.vBack);
        assertEquals(event, SettingsTestEnv.rowContent(open(), mode));
    }

    /** Taps the time row and picks the time in the picker it shows. */
    private void pickTime(FragmentActivity screen, int row, int hour, int minute) {
        SettingsTestEnv.tapText(app, screen.getString(row));
        ((NumberPicker) SettingsTestEnv.dialogView(screen, R.id.vHour)).setValue(hour);
        ((NumberPicker) SettingsTestEnv.dialogView(screen, R.id.vMinute)).setValue(minute);
        SettingsTestEnv.clickInDialog(app, screen, R.id.vConfirm);
    }

    @Test
    public void formatEmptiesTheCard() {
        // Records an hour of footage onto the card, so a later format has space to free.
        NativeCloud.recordToCard("CAM0001", System.currentTimeMillis() - 3600_000L, System.currentTimeMillis(), 0);
        int freeBefore = PwSdk.PwModuleDevice.getTfState(deviceId).getmFreeSize();
        ActivityTfInfo page = open();

        SettingsTestEnv.tap(app, page.findViewById(R.id.vFormat));
        SettingsTestEnv.clickInDialog(app, page, R.id.vConfirm);

        assertEquals(page.getString(R.string.str_TF_card_format_suc), SettingsTestEnv.latestToast());
        // After formatting, the free size must exceed the size measured before.
        assertTrue(PwSdk.PwModuleDevice.getTfState(deviceId).getmFreeSize() > freeBefore);
    }

    @Test
    public void aCardTheCameraCannotFormatClosesThePage() {
        ActivityTfInfo page = open();
        // The camera goes offline after the page has opened, so only the format fails.
        NativeCloud.setCameraOnline("CAM0001", false);

        SettingsTestEnv.tap(app, page.findViewById(R.id.vFormat));
        SettingsTestEnv.clickInDialog(app, page, R.id.vConfirm);

        // A failed format is expected to close the page.
        assertTrue(page.isFinishing());
    }
}
