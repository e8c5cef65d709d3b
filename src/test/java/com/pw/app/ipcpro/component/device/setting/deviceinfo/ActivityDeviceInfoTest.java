/*
 * Each test signs in an owner of one camera, opens that camera's device settings from the main
 * screen and then its device information screen. The first test checks that the screen shows the
 * camera's id and the MAC held in the SDK's device list, then renames the camera and follows the
 * name into that list and back onto the info screen. The second test sets the Wi-Fi the camera
 * sees and then counts the network addresses shown.
 */
package com.pw.app.ipcpro.component.device.setting.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device information of a camera, opened from its device settings, and its rename.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDeviceInfoTest {

    /**
     * Runs after each test, however it ended, so the signed-in owner does not carry over into the
     * next test.
     */
    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void showsTheCameraAndRenamesIt() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity info = SettingsTestEnv.tapView(app, R.id.vDeviceInfo);
        assertEquals(ActivityDeviceInfo.class, info.getClass());
        app.picture("settings-device-info");
        String shown = app.screenText();
        assertTrue(shown, shown.contains("CAM0001"));
        // The MAC is read from the SDK's device list rather than written out here, so the check
        // follows whatever address the list gives the camera.
        assertTrue(shown, shown.contains(PwSdk.PwModuleDevice.getDeviceList().get(0).getMac()));

        Activity rename = SettingsTestEnv.tapText(app, info.getString(R.string.str_device_name_base));
        assertEquals(ActivityResetDeviceName.class, rename.getClass());
        app.type(rename.findViewById(R.id.vEditText), "Garden");
        // Saving is expected to lead back to the info screen, which the next check asserts.
        Activity back = SettingsTestEnv.tapView(app, R.id.vSave);

        assertEquals(ActivityDeviceInfo.class, back.getClass());
        // get(0) relies on this owner having only the one camera set up above.
        assertEquals("Garden", PwSdk.PwModuleDevice.getDeviceList().get(0).getDeviceName());
        assertTrue(app.screenText(), app.screenText().contains("Garden"));
    }

    @Test
    public void showsTheCamerasAddressesOnItsNetworkAndItsWifiSignal() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // the camera sees the Wi-Fi it joined when bound ("home") at a strong signal
        NativeCloud.cameraSeesWifi("CAM0001", "home", "wifi-pass", 4);
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();

        Activity info = SettingsTestEnv.tapView(app, R.id.vDeviceInfo);

        app.picture("settings-device-info-network");
        // The split pattern matches a dotted address alone between two line breaks. With limit -1
        // the pieces number one more than the matches, so "\nA\n…\nB\n…\nC\n" splits into four
        // pieces and gives 3.
        String shown = app.screenText();
        // its address, its gateway and its DNS server
        assertEquals(shown, 3, shown.split("\\n\\d+\\.\\d+\\.\\d+\\.\\d+\\n", -1).length - 1);
        assertFalse(shown, shown.contains("00000000"));
        app.seen(info.findViewById(R.id.vWifiRssi));
    }
}
