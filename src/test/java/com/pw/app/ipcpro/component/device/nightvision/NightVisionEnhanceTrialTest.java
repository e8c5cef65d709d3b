package com.pw.app.ipcpro.component.device.nightvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityExploration;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The night-vision enhance trial, opened from the feature page of the app settings tab: the user
 * chooses a camera, the trial is ordered on it and the enhancement turned on; when the trial's
 * 15 minutes are over the page says so and the camera's enhancement is turned off again.
 */
@RunWith(RobolectricTestRunner.class)
public class NightVisionEnhanceTrialTest {

    @Test
    public void trialStartsForTheChosenCameraAndEndsAfterItsTime() throws Exception {
        NativeCloud.reset();
        // The operator's menu configuration turns the feature page on for this app (code 168).
        NativeCloud.publishAppConfig("app_conf_1_custom_menu_control", "{\"capability_exploration\":{\"state\":\"enable\","
                + "\"region\":\"all\",\"support_app\":{\"168_en\":1}}}");
        AppDriver app = AppDriver.startLoggedIn("trial@mail.example", AppSettingTests.PASSWORD);
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-E");
        NativeCloud.installFirmware("CAM0001", "IPC_V5.30.84");
        SettingsTestEnv.bindForTest();
        NativeCloud.powerOnCamera("CAM0002", "PW0000000-E");
        NativeCloud.installFirmware("CAM0002", "IPC_V5.30.84");
        int chosen = SettingsTestEnv.bindForTest();
        SettingsTestEnv.loadDevices(chosen);
        app.clickText(AppSettingTests.text("str_me"));

        app.clickText(AppSettingTests.text("str_skills_explore_super"));
        assertEquals(ActivityAppSettingAbilityExploration.class, app.top().getClass());
        WebView page = webView(app.top());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pay-en.example/event?type=night_vision_trial");
        app.settle();
        assertEquals(ActivityNightVisionEnhanceTrial.class, app.top().getClass());

        app.click(AppDriver.id("vDeviceLayout"));
        app.clickText("CAM0002");
        assertTrue(app.screenText(), app.screenText().contains("CAM0002"));
        app.click(AppDriver.id("vTrialSwitch"));
        SettingsTestEnv.waitFor(() -> app.screenText().contains(AppSettingTests.text("str_smart_nv_on")));
        assertEquals(1, PwSdkManager.getInstance().getValueAddedService(chosen, 2).getOrderType());
        assertEquals(1, PwSdkManager.getInstance().getSuperNightVision(chosen).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        SettingsTestEnv.waitFor(() -> app.find(AppDriver.id("vBuyNow")) != null);
        assertEquals(0, PwSdkManager.getInstance().getSuperNightVision(chosen).getState());
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
