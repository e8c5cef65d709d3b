/*
 * Opens the alarm settings of a turning camera with a cloud plan for a user whose saved country is
 * CN, turns human detection on through the follow-motion notice, then off again. Both the camera's
 * AI detection record and its motion tracking flag are read back through PwSdk. setUp binds the
 * camera, buys the plan and only then starts the app into device settings, so each test and helper
 * can use deviceId and app.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModDeviceAIDetection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The human detection of a turning camera that follows motion, with a cloud plan, in the alarm
 * settings opened from its device settings (the app offers it to users in China).
 */
@RunWith(RobolectricTestRunner.class)
public class HumanDetectionSettingTest {
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-DTP");
        NativeCloud.buyCloudPlan("CAM0001", 30);
        // The CN code is saved before the app starts, so the screens open with that country
        // already chosen.
        app = SettingsTestEnv.deviceSettingsFromMain("CN");
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    private ActivityAlarmSetting openAlarm() {
        return (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
    }

    /** The switch of the human detection row. */
    private static CompoundButton humanSwitch(Activity alarm) {
        return SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_human));
    }

    private PwModDeviceAIDetection camera() {
        // Read afresh on every call, so each assert sees what the camera holds after the step
        // before it.
        return (PwModDeviceAIDetection) PwSdk.PwModuleDevice.getDeviceAIDetection(deviceId).getResponseObject0();
    }

    @Test
    public void humanDetectionIsSetOnTheCameraAndShownAgain() throws Exception {
        ActivityAlarmSetting alarm = openAlarm();
        CompoundButton human = humanSwitch(alarm);
        assertFalse(human.isChecked());

        // the camera follows motion first: the user agrees to it
        SettingsTestEnv.tap(app, human);
        // The screen text is the failure message, so a missing notice shows what was on screen.
        assertTrue(app.screenText(), app.screenText().contains(alarm.getString(R.string.str_human_detection_notice)));
        app.clickText(alarm.getString(R.string.str_title_enable));
        // Agreeing to the notice turns on motion tracking as well as human detection, so both
        // flags are checked.
        assertTrue(PwSdk.PwModuleDevice.getPtzMoveTrack(deviceId));
        assertEquals(1, camera().enableAIHuman);
        assertTrue(human.isChecked());
        // Once human detection is on, the AI detection block has to show.
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.llAiDetection).getVisibility());
        app.picture("settings-human");

        SettingsTestEnv.tapView(app, R.id.vBack);
        CompoundButton again = humanSwitch(openAlarm());
        assertTrue(again.isChecked());

        // Turning human detection off brings no notice; the tap alone must clear enableAIHuman.
        SettingsTestEnv.tap(app, again);
        app.settle();
        assertEquals(0, camera().enableAIHuman);
        assertFalse(again.isChecked());
    }

    @Test
    public void anOfflineCameraRefusesToFollowMotion() throws Exception {
        ActivityAlarmSetting alarm = openAlarm();
        CompoundButton human = humanSwitch(alarm);
        // The camera goes offline after the screen has loaded, so the notice still shows and the
        // failure comes at the agree step.
        NativeCloud.setCameraOnline("CAM0001", false);

        SettingsTestEnv.tap(app, human);
        app.clickText(alarm.getString(R.string.str_title_enable));
        assertEquals(alarm.getString(R.string.str_failed_set_data), SettingsTestEnv.latestToast());
        assertFalse(human.isChecked());
        // After the refusal neither tracking nor human detection may be left on.
        assertFalse(PwSdk.PwModuleDevice.getPtzMoveTrack(deviceId));
        assertEquals(0, camera().enableAIHuman);
    }
}
