package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwModAlarmState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification settings of a battery camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationSettingTest {

    @Test
    public void notificationsAndTheirIntervalAreSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW5300000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity page = SettingsTestEnv.tapView(app, R.id.vDevPushSettings);
        assertEquals(ActivityNotificationSetting.class, page.getClass());
        String notifications = page.getString(R.string.str_notification);
        String interval = page.getString(R.string.str_time_interval);
        String fiveMinutes = page.getString(R.string.str_five_min);
        assertFalse(SettingsTestEnv.switchOf(page, notifications).isChecked());

        SettingsTestEnv.switchOf(page, notifications).performClick();
        app.settle();
        assertEquals(ActivityPushInterval.class, SettingsTestEnv.tapText(app, interval).getClass());
        SettingsTestEnv.tapText(app, fiveMinutes);
        SettingsTestEnv.tapView(app, R.id.vBack);
        assertEquals(fiveMinutes, SettingsTestEnv.rowContent(page, interval));

        PwModAlarmState camera = PwSdkManager.getInstance().getAlarmState(deviceId, DataRepoDevices.getInstance().getDevice(deviceId));
        assertTrue(camera.getmMotion().ismAlarmEnable());
        assertEquals(300, camera.getmMotion().getmPushInterval());

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapView(app, R.id.vDevPushSettings);
        assertTrue(SettingsTestEnv.switchOf(again, notifications).isChecked());
        assertEquals(fiveMinutes, SettingsTestEnv.rowContent(again, interval));
    }
}
