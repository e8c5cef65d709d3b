/*
 * Drives the spotlight page of a super-night-vision camera, reached from screen (frame) settings,
 * and checks what the camera stores and what the pages show afterwards. The model is given a
 * firmware before the app opens; the tests rely on that pair to reach ActivityLightSettingNv. The
 * first test sets auto and reads it back on the screen settings row and on a reopened page. The
 * second checks that an open start-time picker survives a phone rotation. Both helpers compare
 * drawables by their constant state, because each getDrawable call gives a new Drawable object.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The spotlight of a camera with super night vision, opened from its screen settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLightSettingNvTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void autoIsSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-M_05");
        // The firmware is installed before the app reads the camera, so it is in place when the
        // settings screens open.
        NativeCloud.installFirmware("CAM0001", "IPC_V5.30.90");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity screen = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_frame_settings));
        String spotlight = screen.getString(R.string.str_ns_spotlight_setting);
        Activity light = SettingsTestEnv.tapText(app, spotlight);
        assertEquals(ActivityLightSettingNv.class, light.getClass());

        // Auto is chosen by its row view rather than by text.
        SettingsTestEnv.tapView(app, R.id.vAutoSensitive);
        app.picture("settings-light-nv");
        assertEquals(light.getString(R.string.str_success), AppDriver.lastToast());
        // Auto is stored as spotlight state 1.
        assertEquals(1, PwSdkManager.getInstance().getSuperNightVision(deviceId).getSpotLightState());
        // The auto icon must be the select drawable; equal constant states mean both come from the
        // same resource.
        assertEquals(selected(light), icon(light, R.id.ivAuto));

        SettingsTestEnv.tapView(app, R.id.vBack);
        // After going back, the screen settings row for the spotlight shows the auto label, so
        // that page refreshes its summary on return.
        assertEquals(screen.getString(R.string.str_ns_auto), SettingsTestEnv.rowContent(screen, spotlight));
        Activity again = SettingsTestEnv.tapText(app, spotlight);
        assertEquals(selected(again), icon(again, R.id.ivAuto));
    }

    @Test
    public void theStartTimePickerStaysOpenWhenThePhoneIsTurned() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-M_05");
        NativeCloud.installFirmware("CAM0001", "IPC_V5.30.90");
        // the spotlight is on its timer, 01:00 to 02:00
        PwSdkManager.getInstance().setWhiteLightTime(deviceId, 0, 3600, 7200, 1);
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity screen = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_frame_settings));
        SettingsTestEnv.tapText(app, screen.getString(R.string.str_ns_spotlight_setting));
        // Opens the start-time picker, which only makes sense while the timer mode is set.
        SettingsTestEnv.tapView(app, R.id.vStartTime);

        // Turning the phone recreates the activity; the picker must be restored with it.
        app.turnPhone(true);

        // The same page class is still on top after the rotation.
        assertEquals(ActivityLightSettingNv.class, app.top().getClass());
        // The picker's confirm button must still be found; on failure the message is the whole
        // screen text, to help find what was shown instead.
        assertNotNull(app.screenText(), app.find(R.id.vConfirm));
    }

    private static Object selected(Activity activity) {
        // A resource drawable's constant state is shared by all drawables loaded from it, so this
        // is a value to compare with.
        return activity.getDrawable(R.drawable.vector_nv_select).getConstantState();
    }

    private static Object icon(Activity activity, int id) {
        // Reads the state of the drawable the image view shows now.
        return ((ImageView) activity.findViewById(id)).getDrawable().getConstantState();
    }
}
