/*
 * Robolectric tests of the notification settings page of a camera seeded with the model string
 * "PW5300000-D". setUp opens the page and turns notifications on before every test, and the tests
 * share the fields it fills. Camera state is read through the low-power alarm getter in camera().
 * The tests cover the push interval, a failed switch-off while the camera is offline, and the rich
 * push type that needs a cloud plan.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification settings of a battery camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationSettingTest {
    /**
     * Filled by setUp before each test and read by the tests and camera().
     */
    private int deviceId;
    private AppDriver app;
    private Activity page;
    private String notifications;

    /**
     * Notifications must start off on a fresh camera; the tap turns them on so each test begins
     * with them enabled.
     */
    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
        page = SettingsTestEnv.tapView(app, R.id.vDevPushSettings);
        assertEquals(ActivityNotificationSetting.class, page.getClass());
        notifications = page.getString(R.string.str_notification);
        assertFalse(SettingsTestEnv.switchOf(page, notifications).isChecked());
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, notifications));
        app.settle();
    }

    /**
     * Reads the low-power alarm state, not the normal one that the other settings tests read.
     */
    private PwModAlarmState camera() {
        return (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmLowPower(deviceId).getResponseObject0();
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void notificationsAndTheirIntervalAreSetOnTheCameraAndShownAgain() {
        String interval = page.getString(R.string.str_time_interval);
        String fiveMinutes = page.getString(R.string.str_five_min);

        // The interval row opens its own page; choosing five minutes and going back must update
        // the row on this page.
        assertEquals(ActivityPushInterval.class, SettingsTestEnv.tapText(app, interval).getClass());
        SettingsTestEnv.tapText(app, fiveMinutes);
        app.picture("settings-push-interval");
        SettingsTestEnv.tapView(app, R.id.vBack);
        assertEquals(fiveMinutes, SettingsTestEnv.rowContent(page, interval));
        app.picture("settings-notification");
        assertTrue(camera().getmMotion().ismAlarmEnable());
        // The five-minute choice is expected on the camera as 300.
        assertEquals(300, camera().getmMotion().getmPushInterval());

        // Reopening from device settings builds a new page, so the switch and row show what the
        // camera holds.
        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapView(app, R.id.vDevPushSettings);
        assertTrue(SettingsTestEnv.switchOf(again, notifications).isChecked());
        assertEquals(fiveMinutes, SettingsTestEnv.rowContent(again, interval));
    }

    @Test
    public void notificationsTurnedOffWhileTheCameraIsOfflineStayOn() {
        // With the camera offline, turning notifications off fails: a failure toast is shown and
        // the switch stays checked.
        NativeCloud.setCameraOnline("CAM0001", false);
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, notifications));
        app.settle();

        assertEquals(page.getString(R.string.str_failed_set_data), SettingsTestEnv.latestToast());
        assertTrue(SettingsTestEnv.switchOf(page, notifications).isChecked());
    }

    @Test
    public void richNotificationsAskForACloudPlan() {
        String type = page.getString(R.string.str_notification_type);

        // Choosing rich pushes without a cloud plan only shows the need-cloud prompt; the camera's
        // push type stays 0.
        assertEquals(ActivityPushType.class, SettingsTestEnv.tapText(app, type).getClass());
        SettingsTestEnv.tapText(app, page.getString(R.string.str_push_rich));

        assertTrue(app.screenText(), app.screenText().contains(page.getString(R.string.str_need_cloud_to_enable)));
        assertEquals(0, camera().getmMotion().getmPushType());
    }
}
