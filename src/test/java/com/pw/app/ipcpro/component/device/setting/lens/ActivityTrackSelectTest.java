/*
 * A single test opens a two-lens camera's tracking screen, where no automatic tracking is marked
 * at first, and picks ball tracking. It checks the success toast, reads the camera's alarm-linkage
 * state through the SDK, and expects the tracking value 1 along with the ball option marked. Back
 * on the two-lens screen, the row shows the choice. Tapping lens matching then leaves the user on
 * ActivityMatchTwoLens, with a dialog asking for tracking to be turned off.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a two-lens camera tracks what moves, opened from its two-lens settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackSelectTest {

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void ballTrackingIsSetOnTheCameraAndHoldsOffLensMatching() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity lenses = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_match_two_lens));
        app.settle();
        Activity track = SettingsTestEnv.tapText(app, lenses.getString(R.string.str_new_ui_tracking));
        assertEquals(ActivityTrackSelect.class, track.getClass());
        app.settle();
        // Before any choice, the screen marks the no-auto option, so the tap below is a real
        // change.
        assertTrue(SettingsTestEnv.marked(track, track.getString(R.string.str_tracking_no_auto), R.drawable.vector_oval_selected));
        String ball = track.getString(R.string.str_tracking_ball_auto);

        SettingsTestEnv.tapText(app, ball);
        assertEquals(track.getString(R.string.str_success), AppDriver.lastToast());
        ClientMgrAlarmlinkageState camera = (ClientMgrAlarmlinkageState) PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(deviceId).getResponseObject0();
        // The stored tracking value is read back from the camera through the SDK, not taken from
        // the screen.
        assertEquals(1, camera.getAlarmlinkageState());
        assertTrue(SettingsTestEnv.marked(track, ball, R.drawable.vector_oval_selected));
        app.picture("settings-track");

        SettingsTestEnv.tapView(app, R.id.vBack);
        app.settle();
        assertTrue(app.screenText(), app.screenText().contains(ball));
        // while the camera tracks, its lenses are not matched
        FragmentActivity back = (FragmentActivity) SettingsTestEnv.tapText(app, lenses.getString(R.string.str_lens_matching));
        // The tap opens no matching screen, so the top activity is still the two-lens one.
        assertEquals(ActivityMatchTwoLens.class, back.getClass());
        // The dialog's content must equal the message exactly, not merely contain it.
        assertEquals(back.getString(R.string.str_please_turn_off_the_tracking_skill),
                ((TextView) SettingsTestEnv.dialogView(back, R.id.vContent)).getText().toString());
    }
}
