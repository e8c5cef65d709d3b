package com.pw.app.ipcpro.component.device.nightvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityExploration;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The night-vision enhance trial, opened from the feature page of the app settings tab: the user
 * chooses a camera, the trial is ordered on it and the enhancement turned on; when the trial's
 * 15 minutes are over the page says so and the camera's enhancement is turned off again. A camera
 * whose firmware can't do it is sent to the firmware upgrade, with no trial ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class NightVisionEnhanceTrialTest {
    /**
     * Null until bindCameras starts the app; each test replaces it.
     */
    private AppDriver app;

    @Test
    public void trialStartsForTheChosenCameraAndEndsAfterItsTime() throws Exception {
        // Ids come back in the order of the serials, so cameras[1] is CAM0002 and cameras[0] is
        // the camera the trial must leave alone.
        int[] cameras = bindCameras("IPC_V5.30.84", "CAM0001", "CAM0002");
        openTrialPage();

        app.click(AppDriver.id("vDeviceLayout"));
        app.clickText("CAM0002");
        assertTrue(app.screenText(), app.screenText().contains("CAM0002"));
        app.click(AppDriver.id("vTrialSwitch"));
        // Polls until the "on" text shows, so the SDK state read below is taken after the switch
        // has acted.
        SettingsTestEnv.waitFor(() -> app.screenText().contains(AppSettingTests.text("str_smart_nv_on")));
        assertEquals(1, PwSdkManager.getInstance().getValueAddedService(cameras[1], 2).getOrderType());
        assertEquals(1, PwSdkManager.getInstance().getSuperNightVision(cameras[1]).getState());
        // The unchosen camera stays at 0, proving the trial went to the chosen one only.
        assertEquals(0, PwSdkManager.getInstance().getSuperNightVision(cameras[0]).getState());

        // Advances the main looper's clock by the trial's 15 minutes without real waiting, so
        // delayed work posted for the trial's end runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // The buy-now button appears only once the page shows the trial as over.
        SettingsTestEnv.waitFor(() -> app.find(AppDriver.id("vBuyNow")) != null);
        app.picture("nightvision-trial-ended");
        assertEquals(0, PwSdkManager.getInstance().getSuperNightVision(cameras[1]).getState());
    }

    @Test
    public void cameraOnOlderFirmwareIsSentToTheUpgradeInsteadOfTheTrial() throws Exception {
        int[] cameras = bindCameras("IPC_V5.30.80", "CAM0001");
        openTrialPage();

        assertTrue(app.screenText(), app.screenText().contains(AppSettingTests.text("str_nv_trial_upgrade_firmware")));
        app.click(AppDriver.id("vTrialSwitch"));
        SettingsTestEnv.waitFor(() -> app.top() instanceof ActivityFirmware);
        // Only requires that no order of type 1 was placed, whatever else the service reports.
        assertNotEquals(1, PwSdkManager.getInstance().getValueAddedService(cameras[0], 2).getOrderType());
        assertEquals(0, PwSdkManager.getInstance().getSuperNightVision(cameras[0]).getState());
    }

    @Test
    public void playbackEventOpensTheCameraItNames() throws Exception {
        bindCameras("IPC_V5.30.84", "CAM0001");
        app.clickText(AppSettingTests.text("str_me"));
        app.clickText(AppSettingTests.text("str_skills_explore_super"));
        WebView page = webView(app.top());
        String mac = PwSdk.PwModuleDevice.getDeviceList().get(0).getMac();
        // Calls the client directly, as a navigation from the page would; the p parameter carries
        // the camera's mac.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pay-en.example/event?p=" + mac + "&type=dev_playback");
        // Lets the activity started by the event reach the top.
        app.settle();
        assertEquals(ActivityPlay.class, app.top().getClass());
    }

    /** A fresh cloud whose operator turns the feature page on for this app (code 168); the user logs in and binds the cameras. */
    private int[] bindCameras(String firmware, String... sns) throws Exception {
        NativeCloud.reset();
        // Enables the capability_exploration menu for all regions, for this app only.
        NativeCloud.publishAppConfig("app_conf_1_custom_menu_control", "{\"capability_exploration\":{\"state\":\"enable\","
                + "\"region\":\"all\",\"support_app\":{\"168_en\":1}}}");
        app = AppDriver.startLoggedIn("trial@mail.example", AppSettingTests.PASSWORD);
        int[] ids = new int[sns.length];
        for (int i = 0; i < sns.length; i++) {
            NativeCloud.powerOnCamera(sns[i], "PW0000000-E");
            NativeCloud.installFirmware(sns[i], firmware);
            // Each camera is powered on and given its firmware before it is bound.
            ids[i] = SettingsTestEnv.bindForTest();
        }
        // Loads the device list after the last bind so it holds every camera.
        SettingsTestEnv.loadDevices(ids[sns.length - 1]);
        return ids;
    }

    /** Me tab, the feature page, and the page's trial event. */
    private void openTrialPage() {
        app.clickText(AppSettingTests.text("str_me"));
        app.clickText(AppSettingTests.text("str_skills_explore_super"));
        assertEquals(ActivityAppSettingAbilityExploration.class, app.top().getClass());
        WebView page = webView(app.top());
        // The type parameter of the event URL selects the trial page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pay-en.example/event?type=night_vision_trial");
        app.settle();
        assertEquals(ActivityNightVisionEnhanceTrial.class, app.top().getClass());
    }

    private static WebView webView(Activity activity) {
        return AppDriver.find(activity, WebView.class);
    }
}
