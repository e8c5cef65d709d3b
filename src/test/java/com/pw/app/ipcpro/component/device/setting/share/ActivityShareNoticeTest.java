/*
 * Shares the camera with a second account through the SDK, then opens the share screen, follows
 * its link to the share notice and checks that the notice shows its items numbered before
 * returning. The share must exist before the settings open, because only then does the share
 * screen link to the notice.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.device.ParamShareDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice on sharing a camera, read from the camera's share screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareNoticeTest {

    @After
    public void logOut() {
        // Clears the session after the test so the next one starts signed out.
        SettingsTestEnv.logOut();
    }

    @Test
    public void theShareScreenOpensTheNumberedNoticeAndComesBack() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // the owner shares the camera already: the share screen then links to the notice
        SettingsTestEnv.signUp("friend@mail.example", "secret2");
        ParamShareDevice share = new ParamShareDevice();
        share.setShareUserName("friend@mail.example");
        // addShareAccount returns 0 when the share is made.
        assertEquals(0, PwSdk.PwModuleDevice.addShareAccount(deviceId, share));
        // The expiry is set through the SDK using the camera's MAC from the device list; the call
        // must report success.
        assertTrue(PwSdk.PwModuleDevice.setShareExpire(deviceId, PwSdk.PwModuleDevice.getDeviceList().get(0).getMac(),
                "friend@mail.example", 0, 0, 4));
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        // Opens the share screen from device settings by its localized title.
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_device_share));

        app.picture("settings-share-list");
        Activity notice = SettingsTestEnv.tapView(app, R.id.vToShareNotice);
        assertEquals(ActivityShareNotice.class, notice.getClass());
        String screen = app.screenText();
        // Items are numbered "1. ", "3. " and so on before their text, so the check includes the
        // number.
        assertTrue(screen, screen.contains("1. " + notice.getString(R.string.str_share_notice_first_ugohome)));
        assertTrue(screen, screen.contains("3. " + notice.getString(R.string.str_share_notice_3)));

        // Back must return to the share screen, not further.
        assertEquals(ActivityShare.class, SettingsTestEnv.tapView(app, R.id.vBack).getClass());
    }
}
