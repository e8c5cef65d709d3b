package com.pw.app.ipcpro.component.device.setting.devicewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The password of a camera's hotspot, set without a network: the no-network screen finds the camera
 * on its hotspot and asks for a password while the hotspot has none; the password screen opens from
 * that prompt or from the camera's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNoNetWifiPswTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMatchingPasswordIsSetFromTheCamerasSettings() {
        AppDriver driver = SettingsTestEnv.noNetworkOnTheCamerasHotspot();
        driver.click(R.id.vCancel);
        SettingsTestEnv.tapView(driver, R.id.vSetting);
        SettingsTestEnv.tapText(driver, app.getString(R.string.str_modify_ap_psw));
        assertEquals(ActivityNoNetWifiPsw.class, driver.top().getClass());
        driver.picture("settings-ap-password");
        // nothing to send yet
        assertFalse(driver.view(R.id.vModify).isEnabled());

        driver.setText(R.id.vPsw, "abcd1234").setText(R.id.vPsw2, "abcd1243").click(R.id.vModify);
        assertEquals(app.getString(R.string.str_sentence_sign_up_psw_not_equal), AppDriver.lastToast());
        assertNull(NativeCloud.apPassword("CAM0001"));

        // a moment later (the button takes one tap each half second)
        driver.pass(Duration.ofSeconds(1)).setText(R.id.vPsw2, "abcd1234").click(R.id.vModify);
        assertEquals(app.getString(R.string.str_success), AppDriver.lastToast());
        assertEquals("abcd1234", NativeCloud.apPassword("CAM0001"));
    }

    @Test
    public void thePromptOpensThePasswordOfThatCamera() {
        AppDriver driver = SettingsTestEnv.noNetworkOnTheCamerasHotspot();
        driver.click(R.id.vConfirm);
        assertEquals(ActivityNoNetWifiPsw.class, driver.top().getClass());

        driver.setText(R.id.vPsw, "abcd1234").setText(R.id.vPsw2, "abcd1234").click(R.id.vModify);
        assertEquals("abcd1234", NativeCloud.apPassword("CAM0001"));
    }
}
