/*
 * Checks a camera's alarm settings screen against the camera itself. Each test logs in as the
 * owner of CAM0001, opens its device settings from the main screen, and opens the alarm screen by
 * tapping its row text. Every change made on screen is waited for by polling the latest toast
 * until it reads success or failed-set-data, then checked through getAlarmNormal; some tests then
 * leave and reopen the screen to see the value come back. Marking the camera offline makes it
 * refuse, and those tests check that the controls return to what the camera still holds.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.constant.PwStringAdapterAlarmTime;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm settings of a camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmSettingTest {
    /**
     * The id returned by ownerWithCamera, used only to read the camera's alarm state back through
     * the SDK.
     */
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    private ActivityAlarmSetting openAlarm() {
        // tapText returns the screen on top after the tap. The cast throws if the tap opened some
        // other screen.
        return (ActivityAlarmSetting) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
    }

    private PwModAlarmState camera() {
        // Asked anew on every call, so each assertion sees the camera's state at that moment, not
        // a cached copy.
        return (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void alarmOnIsSetOnTheCameraAndShownAgain() {
        ActivityAlarmSetting alarm = openAlarm();
        CompoundButton push = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_alarm_push));
        // The switch starts off, so one tap turns the alarm on.
        assertFalse(push.isChecked());

        SettingsTestEnv.tap(app, push);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));
        assertTrue(camera().getmMotion().ismAlarmEnable());
        app.picture("settings-alarm");

        // Leaving and reopening builds a new screen, so a checked switch there must come from the
        // camera.
        SettingsTestEnv.tapView(app, R.id.vBack);
        ActivityAlarmSetting again = openAlarm();
        assertTrue(SettingsTestEnv.switchOf(again, again.getString(R.string.str_alarm_push)).isChecked());
    }

    @Test
    public void sensitivityIsSetOnTheCamera() {
        ActivityAlarmSetting alarm = openAlarm();
        SeekBar seek = alarm.findViewById(R.id.vSeek);

        // The camera's level comes out one above the value dragged to: dragging to 2 gives level
        // 3, shown as "3(" plus the medium label plus ")".
        SettingsTestEnv.drag(app, seek, 2);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));

        assertEquals(3, camera().getmMotion().getmAlarmLevel());
        String shown = "3(" + alarm.getString(R.string.str_medium) + ")";
        assertTrue(app.screenText(), app.screenText().contains(shown));

        SettingsTestEnv.tapView(app, R.id.vBack);
        openAlarm();
        assertTrue(app.screenText(), app.screenText().contains(shown));
    }

    @Test
    public void aSensitivityTheOfflineCameraRefusesSlidesBack() {
        ActivityAlarmSetting alarm = openAlarm();
        SeekBar seek = alarm.findViewById(R.id.vSeek);
        int shown = seek.getProgress();
        NativeCloud.setCameraOnline("CAM0001", false);

        // The target always differs from the shown value: 1 if the bar shows 2, otherwise 2. The
        // refused drag is therefore always a real change.
        SettingsTestEnv.drag(app, seek, shown == 2 ? 1 : 2);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_failed_set_data).equals(SettingsTestEnv.latestToast()));
        // The looper is run once more after the failure toast, and the bar must then be back at
        // the value it showed before the drag.
        app.settle();
        assertEquals(shown, seek.getProgress());
    }

    @Test
    public void aCustomAlarmTimeIsSetOnTheCamera() {
        ActivityAlarmSetting alarm = openAlarm();
        SettingsTestEnv.tapText(app, alarm.getString(R.string.str_alarm_time));
        app.picture("settings-alarm-time");
        assertTrue(app.screenText(), app.screenText().contains("Custom"));
        app.clickText(alarm.getString(R.string.str_custom));

        // The pickers with ids vHour and vMinute take the begin and end hours here. Setting 22 and
        // 6 spans midnight, which the camera must store as start 22 and end 6.
        NumberPicker start = (NumberPicker) SettingsTestEnv.dialogView(alarm, R.id.vHour);
        NumberPicker end = (NumberPicker) SettingsTestEnv.dialogView(alarm, R.id.vMinute);
        // Each of the three labels must be found in the dialog's view tree and be visible.
        for (int word : new int[]{R.string.str_alarm_time, R.string.str_alarm_time_begin, R.string.str_alarm_time_end}) {
            app.seen(SettingsTestEnv.findTexts(start.getRootView(), alarm.getString(word)).get(0));
        }
        app.seen(start).setValue(22);
        app.seen(end).setValue(6);
        app.picture("settings-alarm-time-custom");
        SettingsTestEnv.clickInDialog(app, alarm, R.id.vConfirm);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));

        assertEquals(22, camera().getmAlarmStartHour());
        assertEquals(6, camera().getmAlarmEndHour());
    }

    @Test
    public void theAlarmTimeChoicesStayWhenThePhoneIsTurned() {
        ActivityAlarmSetting alarm = openAlarm();
        SettingsTestEnv.tapText(app, alarm.getString(R.string.str_alarm_time));

        // Turning to landscape recreates the screen, and the choices list must still offer the
        // custom and whole-day entries.
        app.turnPhone(true);

        String screen = app.screenText();
        assertTrue(screen, screen.contains(alarm.getString(R.string.str_custom)));
        assertTrue(screen, screen.contains(alarm.getString(R.string.str_alarm_time_day)));
    }

    @Test
    public void anOfflineCameraRefusesTheAlarm() {
        ActivityAlarmSetting alarm = openAlarm();
        NativeCloud.setCameraOnline("CAM0001", false);
        CompoundButton push = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_alarm_push));

        SettingsTestEnv.tap(app, push);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_failed_set_data).equals(SettingsTestEnv.latestToast()));
        // After the refusal, both the camera and the switch stay off.
        assertFalse(camera().getmMotion().ismAlarmEnable());
        assertFalse(push.isChecked());
    }

    @Test
    public void afterARefusedAlarmOffTheAlarmTimeSendsWhatTheCameraHolds() {
        ActivityAlarmSetting alarm = openAlarm();
        CompoundButton push = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_alarm_push));
        SettingsTestEnv.tap(app, push);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));
        NativeCloud.setCameraOnline("CAM0001", false);
        SettingsTestEnv.tap(app, push);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_failed_set_data).equals(SettingsTestEnv.latestToast()));
        // The switch stays on after the refused off, matching the camera, which still has the
        // alarm on.
        assertTrue(push.isChecked());

        NativeCloud.setCameraOnline("CAM0001", true);
        SettingsTestEnv.tapText(app, alarm.getString(R.string.str_alarm_time));
        // Back online, choosing the daytime entry sends a new alarm time. The enable flag goes
        // with it, so it must be the camera's, not a value left over from the refused tap.
        app.clickText(alarm.getString(R.string.str_alarm_time_day));
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));
        app.picture("settings-alarm-time-after-refusal");

        // The camera ends up with the alarm still on and the hours 8 to 18 that the daytime entry
        // stands for.
        assertTrue(camera().getmMotion().ismAlarmEnable());
        assertEquals(8, camera().getmAlarmStartHour());
        assertEquals(18, camera().getmAlarmEndHour());
        // The row shows the adapter's text for 8 and 18, so the screen agrees with the hours the
        // camera holds.
        assertEquals(PwStringAdapterAlarmTime.getString(alarm, 8, 18), SettingsTestEnv.rowContent(alarm, alarm.getString(R.string.str_alarm_time)));
    }
}
