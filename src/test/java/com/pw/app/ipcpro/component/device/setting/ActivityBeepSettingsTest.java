/*
 * Robolectric tests of the alarm sound page, reached from device settings through the alarm
 * settings. Each test seeds an owner with one camera through SettingsTestEnv and drives the app
 * with an AppDriver. Results are checked twice: on the camera state read back through PwSdk, and
 * on a freshly reopened page. openBeep and chosen are shared by both tests. openBeep expects the
 * device settings page on top, and chosen expects the tone's text to be on screen.
 */
package com.pw.app.ipcpro.component.device.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModLanguage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm sound of a camera: its switch, volume and the tones the cloud offers, opened from the alarm
 * settings of its device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBeepSettingsTest {
    /**
     * Runs after every test, so the owner each test signs in is signed out before the next test
     * seeds its own.
     */
    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    /**
     * Asserts the class of each page on the way, so a wrong route fails here and not in a later
     * view lookup.
     */
    private static Activity openBeep(AppDriver app) {
        Activity alarm = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
        assertEquals(ActivityAlarmSetting.class, alarm.getClass());
        Activity beep = SettingsTestEnv.tapText(app, alarm.getString(R.string.str_alarm_sound));
        assertEquals(ActivityBeepSettings.class, beep.getClass());
        return beep;
    }

    /**
     * Climbs from the first view showing the tone's text up to the nearest ancestor that holds a
     * vSelected mark, which is that tone's row, and reports whether the mark is visible; get(0)
     * throws if the tone is not on screen.
     */
    private static boolean chosen(Activity beep, String tone) {
        View row = SettingsTestEnv.findTexts(beep.getWindow().getDecorView(), tone).get(0);
        while (row.findViewById(R.id.vSelected) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.vSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void alarmSoundVolumeAndToneAreSetOnTheCameraAndShownAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();
        Activity beep = openBeep(app);
        CompoundButton sound = beep.findViewById(R.id.vSwitch);

        // Turning the sound on must finish before the SDK read, hence the settle; the tone list
        // then becomes visible.
        SettingsTestEnv.tap(app, sound);
        app.settle();
        PwModAlarmState camera = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
        assertTrue(camera.getmMotion().ismAlarmSound());
        assertEquals(View.VISIBLE, beep.findViewById(R.id.vBeepList).getVisibility());
        // a fresh account: the cloud's own alarm tones in the camera's language, none chosen yet;
        // the doorbell's is not offered
        assertEquals(2, SettingsTestEnv.findTexts(beep.findViewById(R.id.vBeepList), null).size());
        assertTrue(!chosen(beep, "Siren") && !chosen(beep, "Dog barking"));

        // Dragging the seek bar to 60 must reach the camera as volume 60; the reopened page later
        // shows it as "60%".
        SettingsTestEnv.drag(app, beep.findViewById(R.id.vSeek), 60);
        camera = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
        assertEquals(60, camera.getmMotion().getmAlarmVolume());

        // The chosen tone is stored as a file name carrying the camera's current language, here
        // the English variant.
        app.clickText("Dog barking");
        PwModAlarmVoice voice = (PwModAlarmVoice) PwSdk.PwModuleDevice.getAlarmVoice(deviceId).getResponseObject0();
        assertEquals("alarm_2_en.mp3", voice.getVoiceFileName());
        assertTrue(chosen(beep, "Dog barking"));
        app.picture("settings-beep");

        // Going back and reopening builds a new page, so the switch, volume and mark below come
        // from the camera's state and not from the old page.
        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_sound));
        assertTrue(((CompoundButton) again.findViewById(R.id.vSwitch)).isChecked());
        assertEquals("60%", ((TextView) again.findViewById(R.id.vVolume)).getText().toString());
        assertTrue(chosen(again, "Dog barking"));
        assertTrue(!chosen(again, "Siren"));
    }

    @Test
    public void aToneOfAnotherLanguageThanTheCamerasIsToBeChosenAgain() throws Exception {
        int deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // the camera sounds the English dog tone on alarm, and now speaks French
        PwModAlarmState state = (PwModAlarmState) PwSdk.PwModuleDevice.getAlarmNormal(deviceId).getResponseObject0();
        // The state is written straight through the SDK before the app opens, so the page finds a
        // tone already set on the camera.
        state.getmMotion().setmAlarmSound(true);
        assertTrue(PwSdk.PwModuleDevice.setAlarmNormal(deviceId, state));
        PwModAlarmVoice voice = new PwModAlarmVoice();
        voice.setVoiceFileName("alarm_2_en.mp3");
        // The voice setter is expected to return 0, while the state and language setters return
        // booleans.
        assertEquals(0, PwSdk.PwModuleDevice.setAlarmVoice(deviceId, voice));
        assertTrue(PwSdk.PwModuleDevice.setLanguage(deviceId, new PwModLanguage(7)));
        AppDriver app = SettingsTestEnv.deviceSettingsFromMain();

        Activity beep = openBeep(app);
        // The reselect prompt appears only after the page has read the camera, hence the settle
        // before reading the screen.
        app.settle();
        String screen = app.screenText();
        assertTrue(screen, screen.contains(beep.getString(R.string.str_reselect_prompt_tone)));
        // the hint and its OK sit on one panel over the dimmed screen
        TextView ok = app.seen(app.view(R.id.vSingle));
        assertSame(app.view(R.id.vSingleLL), ok.getParent());
        assertNotNull(((View) app.seen(app.view(R.id.vContent)).getParent()).getBackground());
        app.picture("settings-beep-reselect-tone");
        app.tap(ok);
        // Tapping OK removes the panel, so its OK view can no longer be found.
        assertNull(app.find(R.id.vSingle));
        // the tones in French: the dog tone has none
        assertEquals(1, SettingsTestEnv.findTexts(beep.findViewById(R.id.vBeepList), null).size());
        assertTrue(!chosen(beep, "Sir\u00e8ne"));
    }
}
