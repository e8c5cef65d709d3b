/*
 * These tests open the AI detection trial from the app settings tab and follow its three entry
 * paths: a live camera screenshot, a gallery picture, and a cancelled camera photo. Camera
 * powering and binding go through the NativeCloud and SettingsTestEnv helpers, while gallery and
 * camera replies are faked with Robolectric shadows. Each test logs in through
 * AppSettingTests.openMe and then checks which activity is on top. Some tests also check the count
 * of pictures the AI service received or the file handed to the result page.
 */
package com.pw.app.ipcpro.component.aidetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * AI detection from the app settings tab: the device page lists the user's online cameras, plays
 * the chosen one, and a screenshot of it goes to the AI picture service, whose answer (no kind
 * found) the result page shows; a picture from the gallery opens the result page too.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDetectionTest {

    @Test
    public void listsDevicesAndShowsTheRecognitionOfAScreenshot() throws Exception {
        MediaStoreStandIn.install();
        AppDriver app = AppSettingTests.openMe("ai@mail.example");
        // Each camera is powered on just before a bindForTest call, and only the second call's
        // result goes to loadDevices; the list must then show both cameras.
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");
        SettingsTestEnv.bindForTest();
        NativeCloud.powerOnCamera("CAM0002", "PW0000000-D");
        SettingsTestEnv.loadDevices(SettingsTestEnv.bindForTest());

        app.clickText(AppSettingTests.text("str_ai_image_trial_title"));
        assertEquals(ActivityAiDetection.class, app.top().getClass());
        app.picture("aidetection-trial");
        app.click(AppDriver.id("tvDeviceIdentify"));
        assertEquals(ActivityMonitorIdentify.class, app.top().getClass());
        RecyclerView devices = app.view(AppDriver.id("rvDeviceList"));
        assertEquals(2, devices.getAdapter().getItemCount());

        View playState = app.top().findViewById(AppDriver.id("vPlayState"));
        // The screenshot is tapped only after the play-state view has gone, waiting through the
        // asynchronous start of playback.
        SettingsTestEnv.waitFor(() -> playState.getVisibility() == View.GONE);
        app.picture("aidetection-camera");
        app.click(AppDriver.id("tvScreenshot"));
        assertEquals(ActivityPictureRecognitionResult.class, app.top().getClass());
        View noResult = app.top().findViewById(AppDriver.id("ll_no_result"));
        // The result page fills in asynchronously, so the test waits for the no-result layout
        // rather than checking it at once.
        SettingsTestEnv.waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        app.picture("aidetection-result");
        // Exactly one picture reached the AI service, so the screenshot was sent once.
        assertEquals(1, NativeCloud.aiPicturesReceived());
    }

    @Test
    public void theTrialPageCountsItsUsersAsTheCloudsConfigurationSays() throws Exception {
        AppDriver app = AppSettingTests.openMe("ai@mail.example");

        app.clickText(AppSettingTests.text("str_ai_image_trial_title"));

        app.picture("aidetection-users");
        String users = app.<TextView>view(AppDriver.id("vUsersUsed")).getText().toString();
        // the cloud's rule (stubs/app-configs.properties): 12000 users, 30 more each day since
        int count = Integer.parseInt(users.replaceAll("\\D", ""));
        assertTrue(users, count >= 12000 && (count - 12000) % 30 == 0);
    }

    @Test
    public void aGalleryPictureOpensTheResultScreen() throws Exception {
        AppDriver app = AppSettingTests.openMe("ai@mail.example");
        app.clickText(AppSettingTests.text("str_ai_image_trial_title"));
        app.click(AppDriver.id("tvSeekImage"));
        app.click(AppDriver.id("tvGallery"));

        // the gallery answers with a photo
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40x30 JPEG at quality 90 is enough for the app to decode and copy.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.top().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Robolectric delivers this as the answer to the pick intent the activity started; the
        // intent must match its action and type.
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(photo));
        // Resuming the activity lets it handle the delivered result and open the result page.
        app.comeBack();

        assertEquals(ActivityPictureRecognitionResult.class, app.top().getClass());
        // The result page receives a path to a file that exists, so the picked image was written
        // out before navigation.
        assertTrue(new File(app.top().getIntent().getStringExtra("selectPicturePath")).isFile());
    }

    @Test
    public void aCancelledPhotoDoesNotSendTheLastOneAgain() throws Exception {
        AppDriver app = AppSettingTests.openMe("ai@mail.example");
        app.clickText(AppSettingTests.text("str_ai_image_trial_title"));
        // the photo this account took last time is still where the camera writes
        File earlier = new File(BizFileUtil.getAiImgPath(app.top(), AppClient.getInstance(app.top()).getUserName() + "AICamera") + ".jpg");
        // A real JPEG is written at the camera's output path, so it could be sent again if the app
        // ignored the cancel.
        try (FileOutputStream out = new FileOutputStream(earlier)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.click(AppDriver.id("tvSeekImage"));
        app.click(AppDriver.id("tvCamera"));

        // the user leaves the camera without taking a photo
        shadowOf(app.top()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        app.comeBack();

        // After the cancel the trial page stays on top and no result page opens, even though an
        // older photo exists at that path.
        assertEquals(ActivityAiDetection.class, app.top().getClass());
    }
}
