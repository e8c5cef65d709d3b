/*
 * Drives the light page of a camera with a white lamp, reached from advanced settings, and checks
 * each mode against getLedState, which reads the camera back. For this lamp "on" is mode 0, alarm
 * is mode 2 and timer is mode 3. lampOn prepares the page with the lamp on; two tests build on it,
 * one taking the camera offline so that turning the lamp off fails, one touching the brightness
 * slider. Every test ends by logging out, so the next one signs up a fresh owner.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The light of a camera with a white lamp (W), opened from its advanced settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLightSettingTest {

    @After
    public void logOut() {
        // Clears the session after every test so the next sign-up starts clean.
        SettingsTestEnv.logOut();
    }

    @Test
    public void alarmModeIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity advance = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        String lightMode = advance.getString(R.string.str_light_mode);
        Activity light = SettingsTestEnv.tapText(app, lightMode);
        // This model opens the plain ActivityLightSetting, not the D or Nv page.
        assertEquals(ActivityLightSetting.class, light.getClass());
        String alarm = light.getString(R.string.str_light_alarm_mode);

        SettingsTestEnv.tapText(app, alarm);
        assertEquals(light.getString(R.string.str_success), AppDriver.lastToast());
        // Alarm is stored as mode 2 on this lamp.
        assertEquals(2, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        assertTrue(SettingsTestEnv.marked(light, alarm, R.drawable.vector_nv_select));

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapText(app, lightMode);
        assertTrue(SettingsTestEnv.marked(again, alarm, R.drawable.vector_nv_select));
        // Exactly one row is marked, so "off" shows the unselect icon.
        assertTrue(SettingsTestEnv.marked(again, again.getString(R.string.str_off), R.drawable.vector_nv_unselect));
    }

    @Test
    public void theTimerAndOnRowsAreChosenByTheirTitles() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        Activity light = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_light_mode));

        SettingsTestEnv.tapText(app, light.getString(R.string.str_light_timer_mode));
        // Timer is mode 3 here; the D lamp uses 1 for timer.
        assertEquals(3, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        SettingsTestEnv.tapText(app, light.getString(R.string.str_on));
        assertEquals(0, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        // Turning on must also give a brightness above zero, or the lamp would be on but dark.
        assertTrue(PwSdk.PwModuleDevice.getLedState(deviceId).getmBright() > 0);
        assertTrue(SettingsTestEnv.marked(light, light.getString(R.string.str_on), R.drawable.vector_nv_select));
        app.picture("settings-light");
    }

    /** The light page of a camera with a white lamp, the lamp turned on there. */
    private static Activity lampOn(AppDriver app) {
        // Starts from device settings, where deviceSettingsFromMain leaves the driver.
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        Activity light = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_light_mode));
        SettingsTestEnv.tapText(app, light.getString(R.string.str_on));
        // The result can arrive after the tap returns, so the helper waits until "on" is marked
        // before handing the page back.
        SettingsTestEnv.waitFor(() -> SettingsTestEnv.marked(light, light.getString(R.string.str_on), R.drawable.vector_nv_select));
        return light;
    }

    @Test
    public void anOffTheCameraRefusesLeavesTheLampShownOn() throws Exception {
        // The device id is not needed here; the state is checked only on screen.
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity light = lampOn(app);
        // With the camera offline, the next setting the page sends cannot be applied.
        NativeCloud.setCameraOnline("CAM0001", false);

        SettingsTestEnv.tapText(app, light.getString(R.string.str_off));
        // Waits for the failure toast, since the refusal arrives after the tap.
        SettingsTestEnv.waitFor(() -> light.getString(R.string.str_failed_set_data).equals(AppDriver.lastToast()));
        // Lets pending UI work finish before checking the marks, so a late redraw cannot move the
        // selection.
        app.settle();
        // The page must go back to the mode the camera still has: "on" stays marked and "off"
        // unmarked.
        assertTrue(SettingsTestEnv.marked(light, light.getString(R.string.str_on), R.drawable.vector_nv_select));
        assertTrue(SettingsTestEnv.marked(light, light.getString(R.string.str_off), R.drawable.vector_nv_unselect));
    }

    @Test
    public void aTouchOfTheBrightnessWhereItStandsKeepsIt() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity light = lampOn(app);
        // Starts at the "on" title and climbs parent by parent to the first view that holds the
        // brightness slider, which is the row of that mode.
        View row = SettingsTestEnv.findTexts(light.getWindow().getDecorView(), light.getString(R.string.str_on)).get(0);
        while (!(row.findViewById(R.id.vSeekBar) instanceof SeekBar)) {
            row = (View) row.getParent();
        }
        SeekBar bar = row.findViewById(R.id.vSeekBar);
        TextView shown = row.findViewById(R.id.vSeekContent);
        // A first drag to 50 sets a brightness to compare with.
        SettingsTestEnv.drag(app, bar, 50);
        app.settle();
        String chosen = shown.getText().toString();
        // The brightness the camera stored after the first drag.
        int bright = PwSdk.PwModuleDevice.getLedState(deviceId).getmBright();

        // Dragging to the slider's own progress is a touch where the thumb already stands; neither
        // the shown value nor the camera's brightness may change.
        SettingsTestEnv.drag(app, bar, bar.getProgress());
        app.settle();
        assertEquals(chosen, shown.getText().toString());
        assertEquals(bright, PwSdk.PwModuleDevice.getLedState(deviceId).getmBright());
    }
}
