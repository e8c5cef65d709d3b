/*
 * A single test opens the PTZ duty screen from a camera's two-lens settings and picks the ball
 * option. It then checks the success toast, and reads the camera's alarm-linkage state back
 * through the SDK to find the stored value. After going back, it checks that the two-lens screen
 * lists the choice, and that the reopened duty screen still marks ball as selected and gun as
 * unselected.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which lens the PTZ serves on a single-lens-head gun-ball camera, opened from its two-lens settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMonoGunBallPtzDutyTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void ballDutyIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-DE");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity lenses = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_match_two_lens));
        app.settle();
        String dutyTitle = lenses.getString(R.string.str_ptz_guard_mode_gun_ball);
        Activity duty = SettingsTestEnv.tapText(app, dutyTitle);
        assertEquals(ActivityMonoGunBallPtzDuty.class, duty.getClass());
        String ball = duty.getString(R.string.str_ptz_guard_mode_ball);

        SettingsTestEnv.tapText(app, ball);
        assertEquals(duty.getString(R.string.str_success), AppDriver.lastToast());
        // The state is fetched from the camera through the SDK, so the check covers what was
        // stored there and not only what the screen draws.
        ClientMgrAlarmlinkageState camera = (ClientMgrAlarmlinkageState) PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(deviceId).getResponseObject0();
        assertEquals(1, camera.getMonoGunBallPtzScreen());
        assertTrue(SettingsTestEnv.marked(duty, ball, R.drawable.vector_oval_selected));
        app.picture("settings-ptz-duty");

        SettingsTestEnv.tapView(app, R.id.vBack);
        app.settle();
        // The two-lens screen's row shows the chosen duty once the user is back on it.
        assertTrue(app.screenText(), app.screenText().contains(ball));
        Activity again = SettingsTestEnv.tapText(app, dutyTitle);
        app.settle();
        assertTrue(SettingsTestEnv.marked(again, ball, R.drawable.vector_oval_selected));
        // Both marks are checked, so a reopened screen that marked every option would fail.
        assertTrue(SettingsTestEnv.marked(again, again.getString(R.string.str_ptz_guard_mode_gun), R.drawable.vector_setting_unselected));
    }
}
