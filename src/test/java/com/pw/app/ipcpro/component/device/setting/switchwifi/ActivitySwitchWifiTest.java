/*
 * Moves a camera from its current network to another from device information, with a fake cloud
 * that decides which networks the camera sees and which password each one takes. setUp adds three
 * networks, "home" among them, and opens device information, whose Wi-Fi row shows "home".
 * pickNetwork opens the switch screen, waits for the scan, picks a network and types a password;
 * the tests then check where the camera ended up and which screen and toast followed.
 */
package com.pw.app.ipcpro.component.device.setting.switchwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.device.setting.deviceinfo.ActivityDeviceInfo;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Moving a camera to another Wi-Fi network, from its device information: the networks the camera
 * sees, the one picked and its password.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySwitchWifiTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // Each network is given with its password and a number; "home" is the one the camera is
        // on, as the wrong-password test shows.
        NativeCloud.cameraSeesWifi("CAM0001", "home", "wifi-pass", 4);
        NativeCloud.cameraSeesWifi("CAM0001", "Garage", "garage-pass", 2);
        NativeCloud.cameraSeesWifi("CAM0001", "Office", "office-pass", 3);
        app = SettingsTestEnv.deviceSettingsFromMain();
        // Starts on device information, where the Wi-Fi row is.
        SettingsTestEnv.tapView(app, R.id.vDeviceInfo);
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    /** Opens the switch from the Wi-Fi row, lets the camera's scan come in and picks the network. */
    private Activity pickNetwork(String ssid, String password) {
        // The Wi-Fi row shows the current network's name, "home", and opens the switch screen.
        Activity switchWifi = SettingsTestEnv.tapText(app, "home");
        assertEquals(ActivitySwitchWifi.class, switchWifi.getClass());
        // Three seconds let the camera's scan result reach the list before it is read.
        app.pass(Duration.ofSeconds(3));
        String shown = app.screenText();
        // The other networks must be listed, along with the entry for another Wi-Fi.
        assertTrue(shown, shown.contains("Garage") && shown.contains("Office")
                && shown.contains(switchWifi.getString(R.string.str_other_wifi)));

        SettingsTestEnv.tapText(app, ssid);
        // Picking a network opens the password dialog.
        EditText psw = (EditText) SettingsTestEnv.dialogView((FragmentActivity) switchWifi, R.id.vWifiPassword);
        app.picture("settings-switch-wifi");
        app.type(psw, password);
        SettingsTestEnv.clickInDialog(app, (FragmentActivity) switchWifi, R.id.vConfirm);
        // Five seconds let the camera try the network before the tests check the outcome.
        app.pass(Duration.ofSeconds(5));
        return switchWifi;
    }

    @Test
    public void theCameraMovesToThePickedNetwork() {
        pickNetwork("Office", "office-pass");

        // The fake cloud reports the camera on the picked network.
        assertEquals("Office", NativeCloud.wifiOf("CAM0001"));
        // A successful switch closes the switch screen and returns to device information.
        assertEquals(ActivityDeviceInfo.class, app.top().getClass());
        assertEquals(app.top().getString(R.string.str_wifi_connected), SettingsTestEnv.latestToast());
        // Device information shows the new network name.
        assertTrue(app.screenText(), app.screenText().contains("Office"));
    }

    @Test
    public void aWrongPasswordShowsTheAppsError() {
        Activity switchWifi = pickNetwork("Garage", "not-the-pass");

        // A wrong password shows the app's password error and leaves the camera on "home".
        assertEquals(switchWifi.getString(R.string.str_connect_wifi_psw_err), SettingsTestEnv.latestToast());
        assertEquals("home", NativeCloud.wifiOf("CAM0001"));
        // The switch screen stays open so another password can be tried.
        assertEquals(ActivitySwitchWifi.class, app.top().getClass());
    }
}
