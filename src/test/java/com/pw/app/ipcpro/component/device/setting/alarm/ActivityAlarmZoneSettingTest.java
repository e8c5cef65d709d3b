package com.pw.app.ipcpro.component.device.setting.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.widget.CustomAlarmZoneView;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModAlarmZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The motion zone of a (gun-ball) camera, drawn over its live picture, opened from its alarm
 * settings.
 */
// a phone's density: the zone the app adds (200 pixels across) fits the picture
@Config(qualifiers = "+xxhdpi")
@RunWith(RobolectricTestRunner.class)
public class ActivityAlarmZoneSettingTest {
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW8000000-D");
        app = SettingsTestEnv.deviceSettingsFromMain();
        SettingsTestEnv.tapText(app, app.top().getString(R.string.str_alarm_type_setting));
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    /**
     * Opens the zone from the alarm settings. The camera's picture comes over the network a moment
     * after the screen is drawn (here the clock stands still unless let go, and the stand-in
     * answers at once): the player's thread waits until the screen has had its first frame.
     */
    private Activity openZone() {
        AppDriver.Gate network = new AppDriver.Gate();
        PwPlayManager.getInstance().runOnWorkThread(network);
        Activity zone = SettingsTestEnv.tapText(app, app.top().getString(R.string.str_motion_zone));
        assertEquals(ActivityAlarmZoneSetting.class, zone.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        network.open();
        SettingsTestEnv.waitFor(() -> zone.findViewById(R.id.vAlarmZone).getVisibility() == View.VISIBLE);
        return zone;
    }

    /**
     * The zone screen, past the guide it shows the first time (two taps, then the gun-ball camera's
     * reminder): the guide names the help first, then the add button and what a zone does.
     */
    private FragmentActivity openZoneFirstTime() {
        FragmentActivity zone = (FragmentActivity) openZone();
        app.seen(word(zone, R.id.vHelpInfo, R.string.str_help));
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vClickArea));
        app.seen(word(zone, R.id.vAlarmZoneAddInfo, R.string.str_add));
        app.seen(word(zone, R.id.vAlarmZoneAddInfo, R.string.str_alarm_area_desc));
        app.picture("settings-alarm-zone-guide");
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vClickArea));
        dialogWord(zone, R.string.str_alarm_area_reminder);
        app.picture("settings-alarm-zone-reminder");
        app.clickText(zone.getString(R.string.str_got_it));
        return zone;
    }

    /** The words (a string of the app) the dialog over the screen shows, seen. */
    private TextView dialogWord(FragmentActivity screen, int string) {
        View dialog = SettingsTestEnv.dialogView(screen, R.id.vSingle).getRootView();
        List<TextView> found = SettingsTestEnv.findTexts(dialog, screen.getString(string));
        assertEquals(screen.getString(string), 1, found.size());
        return app.seen(found.get(0));
    }

    @Test
    public void helpTellsHowToAddAZoneAndGotItClosesIt() {
        FragmentActivity zone = openZoneFirstTime();
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vHelp));
        dialogWord(zone, R.string.str_alarm_area_help);
        app.picture("settings-alarm-zone-help");
        app.clickText(zone.getString(R.string.str_got_it));

        // the page is the user's again
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vAlarmZoneAdd));
        assertNotNull(((CustomAlarmZoneView) zone.findViewById(R.id.vAlarmZone)).getAlarmZonePointsById(1));
    }

    @Test
    public void anAddedZoneIsSavedOnTheCameraAndShownAgain() {
        FragmentActivity zone = openZoneFirstTime();
        CustomAlarmZoneView view = zone.findViewById(R.id.vAlarmZone);
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vAlarmZoneAdd));
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        app.drag(view, cx, cy, cx - 60, cy - 40);
        PointF[] drawn = view.getAlarmZonePointsById(1);
        app.seen(word(zone, R.id.vEditLayout, R.string.str_delete));
        app.seen(word(zone, R.id.vEditLayout, R.string.str_add));
        app.seen(word(zone, R.id.vEditLayout, R.string.str_save));
        // the hidden edit button's word goes with it
        assertEquals(0, word(zone, R.id.vEditLayout, R.string.str_edit).getWidth());
        app.picture("settings-alarm-zone");
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vAlarmZoneDefine));
        SettingsTestEnv.waitFor(() -> zone.getString(R.string.str_success).equals(SettingsTestEnv.latestToast()));

        PwModAlarmZone saved = cameraZone(1);
        assertTrue(saved.isEnable());
        // the camera holds the zone in its picture's pixels (1920 x 1080)
        assertEquals(drawn[0].x * 1920 / view.getWidth(), saved.getPoints()[0].x, 1);
        assertEquals(drawn[0].y * 1080 / view.getHeight(), saved.getPoints()[0].y, 1);

        SettingsTestEnv.tapView(app, R.id.vBack);
        Activity again = openZone();
        PointF[] reloaded = ((CustomAlarmZoneView) again.findViewById(R.id.vAlarmZone)).getAlarmZonePointsById(1);
        assertNotNull(reloaded);
        assertEquals(drawn[3].x, reloaded[3].x, 1);
        assertEquals(drawn[3].y, reloaded[3].y, 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.vAlarmZoneEdit).getVisibility());
        app.seen(word(again, R.id.vEditLayout, R.string.str_edit));
    }

    /** The words (a string of the app) shown in the part of the screen of that id. */
    private static TextView word(Activity screen, int part, int string) {
        List<TextView> found = SettingsTestEnv.findTexts(screen.findViewById(part), screen.getString(string));
        assertEquals(screen.getString(string), 1, found.size());
        return found.get(0);
    }

    @Test
    public void aCameraGoneOfflineRefusesTheZone() {
        FragmentActivity zone = openZoneFirstTime();
        NativeCloud.setCameraOnline("CAM0001", false);
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vAlarmZoneAdd));
        SettingsTestEnv.tap(app, zone.findViewById(R.id.vAlarmZoneDefine));

        SettingsTestEnv.waitFor(() -> zone.getString(R.string.str_failed_set_data).equals(SettingsTestEnv.latestToast()));
        NativeCloud.setCameraOnline("CAM0001", true);
        assertNull(cameraZone(1));
    }

    /** The zone of that id the camera holds, or null. */
    private PwModAlarmZone cameraZone(int id) {
        List<PwModAlarmZone> zones = PwSdkManager.getInstance().getAlarmZones(deviceId);
        return zones.stream().filter(z -> z.getZoneId() == id).findFirst().orElse(null);
    }
}
