/*
 * Drives the light page of a camera whose model ends in "-D" through the real screens, from the
 * main list to device settings to advanced settings, and checks each choice against the state the
 * SDK reads back from the camera. Each test signs up an owner with one camera, taps rows by their
 * localized titles and reads the mode with getLedStateD. The logout after each test clears the
 * signed-in state, so every test starts from a fresh owner.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The light of a camera with a D lamp, opened from its advanced settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLightSettingDTest {

    @After
    public void logOut() {
        // Runs after every test, even a failing one, so the next test's owner sign-up does not
        // meet a leftover session.
        SettingsTestEnv.logOut();
    }

    @Test
    public void lightOnIsSetOnTheCameraAndShownAgain() throws Exception {
        // The model string decides which light page opens; this one is expected to give
        // ActivityLightSettingD, as the class check below asserts.
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        // tapText returns the activity on top after the tap, so its return value is the advanced
        // settings page.
        Activity advance = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        String lightMode = advance.getString(R.string.str_light_mode);
        Activity light = SettingsTestEnv.tapText(app, lightMode);
        assertEquals(ActivityLightSettingD.class, light.getClass());
        // Titles are read from the page's own resources, so the test finds rows in whatever locale
        // the run uses.
        String on = light.getString(R.string.str_on);

        SettingsTestEnv.tapText(app, on);
        assertEquals(light.getString(R.string.str_success), AppDriver.lastToast());
        // On this lamp "on" is stored as mode 2, unlike the white lamp, where "on" is mode 0.
        assertEquals(2, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
        // The row counts as chosen when its icon is the select drawable; this checks the page
        // after the toast, not only the camera.
        assertTrue(SettingsTestEnv.marked(light, on, R.drawable.vector_nv_select));

        // Leaving and reopening makes a new page that must read the mode back from the camera
        // rather than keep it in memory.
        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapText(app, lightMode);
        assertTrue(SettingsTestEnv.marked(again, on, R.drawable.vector_nv_select));
        // Only one row may be marked, so "off" must show the unselect icon.
        assertTrue(SettingsTestEnv.marked(again, again.getString(R.string.str_off), R.drawable.vector_nv_unselect));
    }

    @Test
    public void theMotionAndTimerRowsAreChosenByTheirTitles() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        Activity light = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_light_mode));
        String motion = light.getString(R.string.str_ipc_led_ctrl_mode_induction);

        // For this lamp, timer is mode 1 and motion (induction) is mode 0, so the two taps give 1
        // and then 0.
        SettingsTestEnv.tapText(app, light.getString(R.string.str_light_timer_mode));
        assertEquals(1, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
        SettingsTestEnv.tapText(app, motion);
        assertEquals(0, PwSdk.PwModuleDevice.getLedStateD(deviceId).getmMode());
        assertTrue(SettingsTestEnv.marked(light, motion, R.drawable.vector_nv_select));
        // Saves a picture of the page with motion chosen.
        app.picture("settings-light-d");
    }
}
