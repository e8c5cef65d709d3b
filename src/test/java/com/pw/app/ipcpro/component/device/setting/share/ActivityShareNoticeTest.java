package com.pw.app.ipcpro.component.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice on sharing a camera, read from the camera's share screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareNoticeTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void theShareScreenOpensTheNumberedNoticeAndComesBack() throws Exception {
        SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_device_share));

        Activity notice = SettingsTestEnv.tapView(app, R.id.vToShareNotice);
        assertEquals(ActivityShareNotice.class, notice.getClass());
        String screen = app.screenText();
        assertTrue(screen, screen.contains("1. " + notice.getString(R.string.str_share_notice_first_ugohome)));
        assertTrue(screen, screen.contains("3. " + notice.getString(R.string.str_share_notice_3)));

        assertEquals(ActivityShare.class, SettingsTestEnv.tapView(app, R.id.vBack).getClass());
    }
}
