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
 * The light of a camera with a white lamp (W), opened from its advanced settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLightSettingTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void alarmModeIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity advance = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        String lightMode = advance.getString(R.string.str_light_mode);
        Activity light = SettingsTestEnv.tapText(app, lightMode);
        assertEquals(ActivityLightSetting.class, light.getClass());
        String alarm = light.getString(R.string.str_light_alarm_mode);

        SettingsTestEnv.tapText(app, alarm);
        assertEquals(light.getString(R.string.str_success), AppDriver.lastToast());
        assertEquals(2, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        assertTrue(SettingsTestEnv.marked(light, alarm, R.drawable.vector_nv_select));

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapText(app, lightMode);
        assertTrue(SettingsTestEnv.marked(again, alarm, R.drawable.vector_nv_select));
        assertTrue(SettingsTestEnv.marked(again, again.getString(R.string.str_off), R.drawable.vector_nv_unselect));
    }

    @Test
    public void theTimerAndOnRowsAreChosenByTheirTitles() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-W");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        Activity light = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_light_mode));

        SettingsTestEnv.tapText(app, light.getString(R.string.str_light_timer_mode));
        assertEquals(3, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        SettingsTestEnv.tapText(app, light.getString(R.string.str_on));
        assertEquals(0, PwSdk.PwModuleDevice.getLedState(deviceId).getmMode());
        assertTrue(PwSdk.PwModuleDevice.getLedState(deviceId).getmBright() > 0);
        assertTrue(SettingsTestEnv.marked(light, light.getString(R.string.str_on), R.drawable.vector_nv_select));
        app.picture("settings-light");
    }
}
