/*
 * Robolectric test of the image settings page. It sets the video rotation to flipped and checks
 * the angle type on the camera and the page's text, both after the choice and after reopening. It
 * then sets the rotation back to the original picture.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image settings of a camera, opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityScreenSettingsTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void flipIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        // Takes the picture of the device settings page before leaving it.
        app.picture("settings-device");
        Activity screen = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_frame_settings));
        assertEquals(ActivityScreenSettings.class, screen.getClass());
        String flipped = screen.getString(R.string.str_screen_turn_around);

        // The rotation row opens its choices; choosing flipped sets the camera at once and toasts
        // success.
        SettingsTestEnv.tapText(app, screen.getString(R.string.str_video_rotation));
        SettingsTestEnv.tapText(app, flipped);

        assertEquals(screen.getString(R.string.str_success), AppDriver.lastToast());
        // The flipped choice is expected as angle type 4 on the camera.
        assertEquals(4, PwSdk.PwModuleDevice.getVisualAngleType(deviceId).getResponseInt0());
        assertTrue(app.screenText(), app.screenText().contains(flipped));
        app.picture("settings-screen");

        // Reopening builds a new page, so the flipped text now comes from the camera's value.
        SettingsTestEnv.tapView(app, R.id.vBack);
        screen = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_frame_settings));
        assertTrue(app.screenText(), app.screenText().contains(flipped));

        // and back to the picture as the camera sees it
        SettingsTestEnv.tapText(app, screen.getString(R.string.str_video_rotation));
        app.picture("settings-screen-rotation");
        // Choosing the original picture is expected to store angle type 2.
        SettingsTestEnv.tapText(app, screen.getString(R.string.str_screen_origin));
        assertEquals(2, PwSdk.PwModuleDevice.getVisualAngleType(deviceId).getResponseInt0());
    }
}
