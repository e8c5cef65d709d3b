/*
 * Walks into a camera's advanced settings from its device settings and sets the status light,
 * camera language, time zone and Onvif as a user would. Each change is checked on the camera
 * through PwSdk or PwSdkManager. The test then goes back and reopens the screen to check that it
 * shows the stored value. setUp binds the camera and opens device settings before each test, and
 * open() has to come after it; open() asserts that the screen reached is ActivityAdvanceSetting,
 * so a wrong tap fails at once.
 */
package com.pw.app.ipcpro.component.device.setting.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.constant.PwStringMapLanguage;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwModDevVolInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The advanced settings of a camera (status light, language, time zone, Onvif), opened from its
 * device settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdvanceSettingTest {
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    private Activity open() {
        Activity page = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_advance_settings));
        assertEquals(ActivityAdvanceSetting.class, page.getClass());
        return page;
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    @Test
    public void statusLightIsSetOnTheCameraAndShownAgain() {
        Activity page = open();
        String light = page.getString(R.string.str_breath_light);
        assertFalse(SettingsTestEnv.switchOf(page, light).isChecked());

        app.picture("settings-advance");
        SettingsTestEnv.tap(app, SettingsTestEnv.switchOf(page, light));
        app.settle();
        // Both the success toast and the camera's breathing light flag are required, so a switch
        // that flips without the camera taking the change fails.
        assertEquals(page.getString(R.string.str_success), AppDriver.lastToast());
        assertTrue(((PwModDevVolInfo) PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId).getResponseObject0()).isBreathLightOn());

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = open();
        assertTrue(SettingsTestEnv.switchOf(again, light).isChecked());
    }

    @Test
    public void languageAndTimeZoneAreSetOnTheCameraAndShownAgain() {
        Activity page = open();
        // Fixed picks from the app's own lists, language code 1 and the third supported time zone
        // name, so the texts tapped are exactly those the pickers show.
        String language = page.getString(PwStringMapLanguage.getStringRes(1));
        String zone = ConstantSupportTimezone.getSupportTimezone().get(2);

        SettingsTestEnv.tapText(app, page.getString(R.string.str_camera_language));
        app.picture("settings-language");
        SettingsTestEnv.tapText(app, language);
        // The wait is on the page, not just the tap, because the picker also lists the same text;
        // shows only counts the page's own window.
        SettingsTestEnv.waitFor(() -> shows(page, language));
        // The language is checked through PwSdkManager's camera voice data, and the time zone
        // below through a direct PwSdk call.
        assertEquals(1, PwSdkManager.getInstance().getCameraVoice(deviceId).getmLanguage());

        SettingsTestEnv.tapText(app, page.getString(R.string.str_time_zone));
        SettingsTestEnv.tapText(app, zone);
        SettingsTestEnv.waitFor(() -> shows(page, zone));
        assertEquals(zone, PwSdk.PwModuleDevice.getTimeZone(deviceId).getmTimeName());

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = open();
        // The reopened page has to show both stored values; waitFor gives them up to 20 s to load.
        SettingsTestEnv.waitFor(() -> shows(again, language) && shows(again, zone));
    }

    /** The page itself (not a dialog over it) shows the text. */
    private static boolean shows(Activity page, String text) {
        // Only the activity's own decor view is searched, while a dialog draws in a window of its
        // own, so text still listed in a picker does not count.
        return !SettingsTestEnv.findTexts(page.getWindow().getDecorView(), text).isEmpty();
    }

    @Test
    public void onvifIsSetOnTheCameraAndShownAgain() {
        open();
        Activity onvif = SettingsTestEnv.tapView(app, R.id.vOnvif);
        assertEquals(ActivityOnvif.class, onvif.getClass());
        CompoundButton on = onvif.findViewById(R.id.vSwitch);
        assertFalse(on.isChecked());

        SettingsTestEnv.tap(app, on);
        app.picture("settings-onvif");
        // tap already settles after the tap, so the Onvif state can be read right away; 1 means
        // on.
        assertEquals(1, PwSdk.PwModuleDevice.getOnvifState(deviceId));

        SettingsTestEnv.tapView(app, R.id.vBack);
        // Back leaves the Onvif screen for the advanced settings, where vOnvif opens a new Onvif
        // screen that must show the switch on.
        Activity again = SettingsTestEnv.tapView(app, R.id.vOnvif);
        assertTrue(((CompoundButton) again.findViewById(R.id.vSwitch)).isChecked());
    }
}
