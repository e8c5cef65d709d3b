/*
 * Robolectric tests of the firmware page of a camera. The first test releases newer firmware in
 * NativeCloud, so the page's button goes from checking to installing. It then confirms the upgrade
 * and waits for the success toast and the camera's new firmware. The second test checks with no
 * release and expects an up-to-date toast and no progress dialog left showing.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The firmware page of a camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFirmwareTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void checkFindsTheNewFirmwareAndTheUpgradeInstallsIt() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity page = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_firmware_upgrade));
        assertEquals(ActivityFirmware.class, page.getClass());
        // The release is made after the page has opened, so the page only learns of it through the
        // check button below.
        NativeCloud.releaseFirmware("CAM0001", "IPC_V5.30.90", false);

        // The page's own button and dialog (the main screen below may offer the upgrade too)
        TextView upgrade = page.findViewById(R.id.vUpgrade);
        // The same button first reads as a check; after a check that finds a newer version, its
        // text turns into update now.
        assertEquals(page.getString(R.string.str_fw_check_update), upgrade.getText().toString());
        SettingsTestEnv.tap(app, upgrade);
        app.settle();
        assertTrue(AppDriver.screenText(page), AppDriver.screenText(page).contains("5.30.90"));

        assertEquals(page.getString(R.string.str_update_now), upgrade.getText().toString());
        app.picture("settings-firmware");
        SettingsTestEnv.tap(app, upgrade);
        // The confirm is looked up in the page's own dialog, since the main screen below may show
        // an upgrade dialog of its own.
        SettingsTestEnv.clickInDialog(app, (FragmentActivity) page, R.id.vConfirm);
        // (the page then checks again, and says the new firmware is up to date)
        SettingsTestEnv.waitFor(() -> SettingsTestEnv.toastShown(page.getString(R.string.str_success_upgrade)));
        // NativeCloud's record of the camera firmware must now be the released version.
        assertEquals("IPC_V5.30.90", NativeCloud.firmwareOf("CAM0001"));
    }

    @Test
    public void checkWithNoNewerFirmwareSaysItIsUpToDate() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity page = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_firmware_upgrade));
        // Clears earlier toasts, so lastToast can only come from the check below.
        ShadowToast.reset();

        SettingsTestEnv.tapView(app, R.id.vUpgrade);
        assertEquals(page.getString(R.string.str_fw_ver_cur_is_latest), AppDriver.lastToast());
        // The progress modal must not stay added once the check has answered.
        assertFalse(DialogProgressModal.getInstance().isAdded());
    }
}
