package com.pw.app.ipcpro.component.device.setting.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModDevVolInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sound settings of a camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVolumeSettingTest {
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    private Activity open() {
        Activity page = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_volume_settings));
        assertEquals(ActivityVolumeSetting.class, page.getClass());
        return page;
    }

    private PwModDevVolInfo camera() {
        return (PwModDevVolInfo) PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId).getResponseObject0();
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void microphoneIsSetOnTheCameraAndShownAgain() {
        Activity page = open();
        String mic = page.getString(R.string.str_cam_mic);
        assertFalse(SettingsTestEnv.switchOf(page, mic).isChecked());

        SettingsTestEnv.switchOf(page, mic).performClick();
        app.settle();
        assertEquals(100, camera().getVolMic());

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = open();
        assertTrue(SettingsTestEnv.switchOf(again, mic).isChecked());
    }

    @Test
    public void aMicrophoneTheCameraRefusesShowsTheError() {
        Activity page = open();
        NativeCloud.setCameraOnline("CAM0001", false);
        String mic = page.getString(R.string.str_cam_mic);

        SettingsTestEnv.switchOf(page, mic).performClick();
        app.settle();

        assertEquals(page.getString(R.string.str_failed_set_data), AppDriver.lastToast());
        assertFalse(SettingsTestEnv.switchOf(page, mic).isChecked());
    }
}
