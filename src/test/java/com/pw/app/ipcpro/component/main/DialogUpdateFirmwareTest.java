/*
 * Releases new firmware for a bound camera while the main screen is open, then waits for the
 * update prompt and taps Update now. It polls the cloud until the camera reports the new version
 * and then checks the success toast. The cloud is reset before each test and the user is logged
 * out after it, so no account or firmware carries over into the next test.
 */
package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A camera's new firmware: the device list asks the user to upgrade, and the camera upgrades.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUpdateFirmwareTest {

    @Before
    public void cloud() {
        NativeCloud.reset();
    }

    @After
    public void logOut() {
        MainScreenSteps.logOut();
    }

    @Test
    public void newFirmwareIsOfferedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreenSteps.accountWithCameras("CAM0001");
        AppDriver driver = MainScreenSteps.openMainScreen("CAM0001");

        NativeCloud.releaseFirmware("CAM0001", "IPC_V5.31.0", false);
        MainScreenSteps.waitForText(driver, app.getString(R.string.str_update_now));
        String screen = driver.screenText();
        assertTrue(screen, screen.contains(app.getString(R.string.str_new_firmware_detected_single)));
        driver.picture("main-update-firmware");

        driver.clickText(app.getString(R.string.str_update_now));
        // Polls for at most 50 settle rounds and stops as soon as the cloud reports the released
        // version. If the upgrade never lands, the assert below fails.
        for (int i = 0; i < 50 && !"IPC_V5.31.0".equals(NativeCloud.firmwareOf("CAM0001")); i++) {
            driver.settle();
        }

        assertEquals("IPC_V5.31.0", NativeCloud.firmwareOf("CAM0001"));
        // One more settle round gives the app a chance to show its toast after the version has
        // changed, and the next line reads that toast.
        driver.settle();
        assertEquals(app.getString(R.string.str_success_upgrade), AppDriver.lastToast());
    }
}
