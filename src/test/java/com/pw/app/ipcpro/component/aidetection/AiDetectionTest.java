package com.pw.app.ipcpro.component.aidetection;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AI detection from the app settings tab: the device page lists the user's online cameras, plays
 * the chosen one, and a screenshot of it goes to the AI picture service, whose answer (no kind
 * found) the result page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDetectionTest {

    @Test
    public void listsDevicesAndShowsTheRecognitionOfAScreenshot() throws Exception {
        MediaStoreStandIn.install();
        AppDriver app = AppSettingTests.openMe("ai@mail.example");
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");
        SettingsTestEnv.bindForTest();
        NativeCloud.powerOnCamera("CAM0002", "PW0000000-D");
        SettingsTestEnv.loadDevices(SettingsTestEnv.bindForTest());

        app.clickText(AppSettingTests.text("str_ai_image_trial_title"));
        assertEquals(ActivityAiDetection.class, app.top().getClass());
        app.click(AppDriver.id("tvDeviceIdentify"));
        assertEquals(ActivityMonitorIdentify.class, app.top().getClass());
        RecyclerView devices = app.view(AppDriver.id("rvDeviceList"));
        assertEquals(2, devices.getAdapter().getItemCount());

        View playState = app.top().findViewById(AppDriver.id("vPlayState"));
        SettingsTestEnv.waitFor(() -> playState.getVisibility() == View.GONE);
        app.click(AppDriver.id("tvScreenshot"));
        assertEquals(ActivityPictureRecognitionResult.class, app.top().getClass());
        View noResult = app.top().findViewById(AppDriver.id("ll_no_result"));
        SettingsTestEnv.waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(1, NativeCloud.aiPicturesReceived());
    }
}
