/*
 * Drives a camera's sound settings, the talk volume slider and the microphone switch, and checks
 * what the camera stores through getVolumeAndStateLed. open reaches the page from device settings,
 * and seekOf finds a row's slider from its title. The tests cover a set that the camera accepts, a
 * microphone change that fails while the camera is offline, and a later talk change that must not
 * carry the failed microphone value to the camera.
 */
package com.pw.app.ipcpro.component.device.setting.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModDevVolInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sound settings of a camera (talk volume, microphone), opened from its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVolumeSettingTest {
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from device settings with one fresh camera.
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    private Activity open() {
        // Expects device settings on top, where the volume row is.
        Activity page = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_volume_settings));
        assertEquals(ActivityVolumeSetting.class, page.getClass());
        return page;
    }

    private PwModDevVolInfo camera() {
        // The SDK returns the volume info as its first response object, cast here.
        return (PwModDevVolInfo) PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId).getResponseObject0();
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void talkVolumeAndMicrophoneAreSetOnTheCameraAndShownAgain() {
        Activity page = open();
        String mic = page.getString(R.string.str_cam_mic);
        String talk = page.getString(R.string.str_volum_talk);
        // A new camera starts with the microphone off.
        assertFalse(SettingsTestEnv.switchOf(page, mic).isChecked());

        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, mic));
        app.settle();
        SeekBar volume = seekOf(page, talk);
        // The slider's step can move the thumb away from 60, so the value it lands on is read
        // next.
        SettingsTestEnv.drag(app, volume, 60);
        app.settle();
        int chosen = volume.getProgress();
        assertTrue(chosen > 0);
        // Switching the microphone on stores a level of 100.
        assertEquals(100, camera().getVolMic());
        assertEquals(chosen, camera().getVolTalk());
        // The talk row shows the volume as a percentage.
        assertEquals(chosen + "%", SettingsTestEnv.rowContent(page, talk));
        app.picture("settings-volume");

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = open();
        // Reopening reads the stored values back into the switch and the slider.
        assertTrue(SettingsTestEnv.switchOf(again, mic).isChecked());
        assertEquals(chosen, seekOf(again, talk).getProgress());
        assertEquals(chosen + "%", SettingsTestEnv.rowContent(again, talk));
    }

    /** The slider of the row whose title shows the text. */
    private static SeekBar seekOf(Activity page, String title) {
        // Climbs from the title to the first ancestor that holds the slider; the loop relies on
        // the row having one.
        View row = SettingsTestEnv.findTexts(page.getWindow().getDecorView(), title).get(0);
        while (!(row.findViewById(R.id.vSeek) instanceof SeekBar)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.vSeek);
    }

    @Test
    public void aMicrophoneTheCameraRefusesShowsTheError() {
        Activity page = open();
        // Offline, the page's next change cannot be applied.
        NativeCloud.setCameraOnline("CAM0001", false);
        String mic = page.getString(R.string.str_cam_mic);

        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, mic));
        app.settle();

        assertEquals(page.getString(R.string.str_failed_set_data), AppDriver.lastToast());
        // After the failure the switch goes back to off.
        assertFalse(SettingsTestEnv.switchOf(page, mic).isChecked());
    }

    @Test
    public void aMicrophoneOffTheCameraRefusesKeepsTheMicrophoneLevel() {
        PwModDevVolInfo level = camera();
        // A level of 60 is set on the camera directly, not through the page.
        level.setVolMic(60);
        assertTrue(PwSdk.PwModuleDevice.setVolumeInfo(deviceId, level));
        // the camera's settings opened anew read its level
        SettingsTestEnv.tapView(app, R.id.vBack);
        // click returns the driver, so device settings can be opened from the main screen in one
        // chain.
        app.click(R.id.vSetting).click(R.id.vSettingLayout);
        Activity page = open();
        String mic = page.getString(R.string.str_cam_mic);
        // A level of 60 shows the microphone as on.
        assertTrue(SettingsTestEnv.switchOf(page, mic).isChecked());
        NativeCloud.setCameraOnline("CAM0001", false);
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, mic));
        // Turning the microphone off fails offline; this waits for the failure toast.
        SettingsTestEnv.waitFor(() -> page.getString(R.string.str_failed_set_data).equals(AppDriver.lastToast()));

        NativeCloud.setCameraOnline("CAM0001", true);
        SeekBar talk = seekOf(page, page.getString(R.string.str_volum_talk));
        // With the camera back online, a talk change sends the volume settings again.
        SettingsTestEnv.drag(app, talk, 30);
        // Waits until the camera holds the slider's talk value.
        SettingsTestEnv.waitFor(() -> camera().getVolTalk() == talk.getProgress());
        // The microphone level must still be 60, so the failed change was not sent with the talk
        // volume.
        assertEquals(60, camera().getVolMic());
    }
}
