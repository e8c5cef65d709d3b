package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nexhthome.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm settings of a camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmSettingTest {
    private int deviceId;
    private ActivityDeviceSetting settings;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        settings = SettingsTestEnv.openDeviceSettings(deviceId);
    }

    private ActivityAlarmSetting openAlarm() {
        SettingsTestEnv.clickText(settings, settings.getString(R.string.str_alarm_type_setting));
        ActivityAlarmSetting alarm = SettingsTestEnv.next(settings, ActivityAlarmSetting.class);
        SettingsTestEnv.settle();
        return alarm;
    }

    private PwModAlarmState camera() {
        return (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
    }

    @Test
    public void alarmOnIsSetOnTheCameraAndShownAgain() {
        ActivityAlarmSetting alarm = openAlarm();
        CompoundButton push = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_alarm_push));
        assertFalse(push.isChecked());

        push.performClick();
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));
        assertTrue(camera().getmMotion().ismAlarmEnable());

        alarm.finish();
        ActivityAlarmSetting again = openAlarm();
        assertTrue(SettingsTestEnv.switchOf(again, again.getString(R.string.str_alarm_push)).isChecked());
    }

    @Test
    public void sensitivityIsSetOnTheCamera() {
        ActivityAlarmSetting alarm = openAlarm();
        String name = alarm.getString(R.string.str_sensitivity);
        TextView title = null;
        for (TextView tv : SettingsTestEnv.findTexts(alarm.getWindow().getDecorView(), null)) {
            if (tv.getText().toString().startsWith(name)) {
                title = tv;
            }
        }
        View row = title;
        while (row.findViewById(R.id.vSeek) == null) {
            row = (View) row.getParent();
        }
        SeekBar seek = row.findViewById(R.id.vSeek);

        SettingsTestEnv.drag(seek, 2);
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));

        assertEquals(3, camera().getmMotion().getmAlarmLevel());
        assertTrue(title.getText().toString(), title.getText().toString().contains(alarm.getString(R.string.str_medium)));
    }

    @Test
    public void anOfflineCameraRefusesTheAlarm() {
        ActivityAlarmSetting alarm = openAlarm();
        NativeCloud.setCameraOnline("CAM0001", false);
        CompoundButton push = SettingsTestEnv.switchOf(alarm, alarm.getString(R.string.str_alarm_push));

        push.performClick();
        SettingsTestEnv.waitFor(() -> alarm.getString(R.string.str_failed_set_data).equals(SettingsTestEnv.latestToast()));
        assertFalse(camera().getmMotion().ismAlarmEnable());
        assertFalse(push.isChecked());
    }
}
