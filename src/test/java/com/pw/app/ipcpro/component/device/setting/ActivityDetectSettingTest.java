/*
 * Robolectric test of the detection settings page of a camera seeded with the model string
 * "PW5300000-D". It turns motion detection on, then sets the detection frequency to 30s. It checks
 * the value on the camera through PwSdk, on the page's selection marks, and again after the page
 * is reopened.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The detection settings of a battery camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetectSettingTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void detectionFrequencyIsSetOnTheCameraAndShownAgain() throws Exception {
        // Uses the same model string as the notification tests.
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity detect = SettingsTestEnv.tapView(app, R.id.vDevDetectionSettings);
        assertEquals(ActivityDetectSetting.class, detect.getClass());
        String frequency = detect.getString(R.string.str_detect_frequency);
        // the detection's own settings open while detection is on
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(detect, detect.getString(R.string.str_motion_detection)));
        app.settle();

        // The frequency row opens a separate interval page; tapping "30s" there sets the camera at
        // once and shows a success toast, with no save button.
        Activity page = SettingsTestEnv.tapText(app, frequency);
        assertEquals(ActivityAlarmSettingTimeInterval.class, page.getClass());
        SettingsTestEnv.tapText(app, "30s");
        app.picture("settings-detect-frequency");
        assertEquals(page.getString(R.string.str_success), AppDriver.lastToast());
        PwModAlarmTimeInterval camera = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
        // A 30s choice is expected to be stored as mode 2 with time 30.
        assertEquals(2, camera.getMode());
        assertEquals(30, camera.getTime());
        // marked tells a row's state by its drawable: selected for the chosen interval and
        // unselected for the others, as the reopened page shows below.
        assertTrue(SettingsTestEnv.marked(page, "30s", R.drawable.vector_oval_selected));

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapText(app, frequency);
        assertTrue(SettingsTestEnv.marked(again, "30s", R.drawable.vector_oval_selected));
        assertTrue(SettingsTestEnv.marked(again, "60s", R.drawable.vector_setting_unselected));
    }
}
