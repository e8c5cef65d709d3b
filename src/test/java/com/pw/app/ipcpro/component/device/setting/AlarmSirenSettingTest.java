/*
 * Drives the app through Robolectric from its main screen into a camera's alarm or detection
 * settings and flips the siren switch there. Each change is checked three ways: the toast, the
 * motion alarm state read back from the camera through PwSdk, and the switch as a reopened screen
 * shows it. Every test must call SettingsTestEnv.ownerWithCamera before opening any screen, since
 * that call resets the cloud and binds the camera. The logout after each test keeps one test's
 * login from reaching the next.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The siren of a camera whose firmware has no alarm tones to choose from, in the alarm settings
 * opened from its device settings, and of a battery camera, in its detection settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSirenSettingTest {

    /**
     * Runs after every test, whether it passed or failed, so a failed assert still leaves no
     * logged-in account behind.
     */
    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void sirenIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // The firmware is put on the camera after binding and before the app starts, so every
        // screen opened below meets it from its first load.
        NativeCloud.installFirmware("CAM0001", "IPC_V5.30.70");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        ActivityAlarmSetting alarm = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        assertFalse(app.screenText().contains(alarm.getString(R.string.str_alarm_sound)));
        CompoundButton siren = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.siren));
        assertFalse(siren.isChecked());

        SettingsTestEnv.tap(app, siren);
        app.settle();
        assertEquals(alarm.getString(R.string.str_success), SettingsTestEnv.latestToast());
        // The motion alarm state read back through the normal alarm call proves the tap reached
        // the camera, not just that the switch changed its look.
        assertTrue(((PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0()).getmMotion().ismAlarmSound());

        // Going back and opening the alarm settings again gives a new screen, so a switch state
        // held only by the closed screen would not pass.
        SettingsTestEnv.tapView(app, R.id.vBack);
        ActivityAlarmSetting again = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        assertTrue(SettingsTestEnv.switchOf(again, again.getString(R.string.siren)).isChecked());
    }

    @Test
    public void aSirenTheOfflineCameraRefusesIsShownOff() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        NativeCloud.installFirmware("CAM0001", "IPC_V5.30.70");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        ActivityAlarmSetting alarm = (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        CompoundButton siren = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.siren));
        // The camera goes offline only after the screen has loaded and the switch is found, so the
        // failure comes from the set request itself.
        NativeCloud.setCameraOnline("CAM0001", false);

        SettingsTestEnv.tap(app, siren);
        app.settle();
        assertEquals(alarm.getString(R.string.str_failed), SettingsTestEnv.latestToast());
        // After the failed toast the switch has to fall back to off rather than stay where the tap
        // left it.
        assertFalse(siren.isChecked());
    }

    @Test
    public void aBatteryCamerasSirenIsSetFromItsDetectionSettings() throws Exception {
        // This product code gives the battery camera, whose siren is reached through detection
        // settings and read back through the low-power alarm call.
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity detect = SettingsTestEnv.tapView(app, R.id.vDevDetectionSettings);
        // the ways to be told open while detection is on
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(detect, detect.getString(R.string.str_motion_detection)));
        app.settle();

        // vSwitch1 is used as the siren switch of the detection screen once motion detection is
        // on; its result is read from the low-power alarm state, not the normal one.
        SettingsTestEnv.tap(app, detect.findViewById(R.id.vSwitch1));
        app.settle();
        assertTrue(((PwModAlarmState) PwSdk.PwModuleDevice.getAlarmLowPower(deviceId).getResponseObject0()).getmMotion().ismAlarmSound());
        app.picture("settings-detect");

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapView(app, R.id.vDevDetectionSettings);
        assertTrue(((CompoundButton) again.findViewById(R.id.vSwitch1)).isChecked());
    }
}
