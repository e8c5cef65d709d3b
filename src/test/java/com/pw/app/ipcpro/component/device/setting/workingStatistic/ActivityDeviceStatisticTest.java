/*
 * A Robolectric test logs a camera owner in, has the test cloud report working counts for the
 * camera, then walks from device settings through device info to the statistics page and checks
 * each row's text. SettingsTestEnv holds the login and the navigation, and logOut after each test
 * ends the session so the next test starts without it.
 */
package com.pw.app.ipcpro.component.device.setting.workingStatistic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The working statistics of a battery camera, opened from its device information.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDeviceStatisticTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void showsTheNumbersTheCameraCounted() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        // The five counts come back on the page in this order: 720 online hours, 30 working hours,
        // 690 standby hours, 12 alerts and 96 alert seconds. Note that 30 working plus 690 standby
        // hours make the 720 online hours.
        NativeCloud.countWorking("CAM0001", 720, 30, 690, 12, 96);
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity info = SettingsTestEnv.tapView(app, R.id.vDeviceInfo);
        // the battery the camera reports shows beside it
        SettingsTestEnv.waitFor(() -> app.screenText().contains("100%"));

        Activity statistic = SettingsTestEnv.tapText(app, info.getString(R.string.str_camera_performance));
        assertEquals(ActivityDeviceStatistic.class, statistic.getClass());
        // The online-hours row stays empty until the counts reach the page, so the test waits for
        // it before taking the picture and reading the rows.
        SettingsTestEnv.waitFor(() -> !SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_total_online_hours)).isEmpty());
        app.picture("settings-statistic");
        // Hours are shown with an "h" suffix and seconds with an "s", while the alert count has no
        // suffix.
        assertEquals("720h", SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_total_online_hours)));
        assertEquals("30h", SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_working_hours)));
        assertEquals("690h", SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_stand_by_hours)));
        assertEquals("12", SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_alert_times)));
        assertEquals("96s", SettingsTestEnv.rowContent(statistic, statistic.getString(R.string.str_alert_seconds)));
    }
}
