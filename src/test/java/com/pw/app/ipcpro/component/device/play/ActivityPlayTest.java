package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.nexhthome.testing.AppDriver;
import com.nexhthome.testing.MediaStoreStandIn;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.param.bind.ParamBind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Live view of one camera, from the app's start: the user logs in on the login screen, the
 * main screen lists the camera bound to the account in the native SDK stand-in, and a tap on
 * the camera's picture opens live view.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {
    static final String ACCOUNT = "viewer@mail.example";
    static final String PASSWORD = "secret1";
    static final String CAMERA = "CAM0001";
    static final String PLAY = ActivityPlay.class.getName();

    protected AppDriver app;
    protected int deviceId;

    @Before
    public void userWithACamera() throws Exception {
        NativeCloud.reset();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        deviceId = bindCamera();
    }

    /** Starts the app and logs in on its login screen: the main screen lists the camera. */
    protected void startAndLogIn() {
        app = AppDriver.start();
        app.logIn(ACCOUNT, PASSWORD);
        long end = System.currentTimeMillis() + 10_000;
        while (!app.screenText().contains(CAMERA) && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertTrue(app.screenText(), app.screenText().contains(CAMERA));
    }

    @Test
    public void openingACameraStreamsItAndShowsIt() {
        startAndLogIn();
        open();

        assertEquals(PLAY, app.top().getClass().getName());
        assertTrue(NativePlayer.isStreaming(deviceId));
        assertTrue(app.screenText(), app.screenText().contains(CAMERA));
    }

    @Test
    public void anOfflineCameraShowsTheOfflineMessage() {
        NativeCloud.setCameraOnline(CAMERA, false);
        startAndLogIn();
        assertEquals(null, app.find(AppDriver.id("vPlayCtrl")));

        app.click(AppDriver.id("vPlayCtrlCover"));

        assertEquals(app.top().getString(AppDriver.id("str_offline", "string")), AppDriver.lastToast());
        assertEquals(false, app.history().contains(PLAY));
        assertEquals(false, NativePlayer.isStreaming(deviceId));
    }

    @Test
    public void choosingSdSwitchesTheStreamsDefinition() {
        startAndLogIn();
        open();
        assertEquals(0, NativePlayer.definitionOf(deviceId));

        app.click(AppDriver.id("vDefinitionLayout"));
        app.clickText("SD");

        assertEquals(1, NativePlayer.definitionOf(deviceId));
        assertEquals("SD", ((TextView) app.view(AppDriver.id("vDefinition"))).getText().toString());
    }

    @Test
    public void aSnapshotGoesIntoTheAlbum() {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        app.click(AppDriver.id("vCapture"));

        List<String> pictures = album.names(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, pictures.size());
        assertTrue(pictures.get(0), pictures.get(0).startsWith(CAMERA) && pictures.get(0).endsWith(".jpg"));
    }

    @Test
    public void aRecordingGoesIntoTheAlbum() {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        app.click(AppDriver.id("vRecord"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.click(AppDriver.id("vRecord"));

        List<String> clips = album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        assertEquals(1, clips.size());
        assertTrue(clips.get(0), clips.get(0).startsWith(CAMERA) && clips.get(0).endsWith(".mp4"));
    }

    @Test
    public void aRecordingTooShortIsNotKept() {
        MediaStoreStandIn album = MediaStoreStandIn.install();
        startAndLogIn();
        open();

        app.click(AppDriver.id("vRecord"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.click(AppDriver.id("vRecord"));

        assertEquals(app.top().getString(AppDriver.id("str_recording_time_is_too_short", "string")), AppDriver.lastToast());
        assertEquals(0, album.names(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).size());
    }

    /** Taps the camera's picture on the main screen and waits for the stream. */
    protected void open() {
        app.click(AppDriver.id("vPlayCtrl"));
        for (int i = 0; i < 20 && !NativePlayer.isStreaming(deviceId); i++) {
            app.settle();
        }
    }

    /** The user's phone binds the camera to the account, as the add-camera flow does. */
    static int bindCamera() throws Exception {
        CompletableFuture<String> login = new CompletableFuture<>();
        PwSdk.PwModuleUser.login(ACCOUNT, PASSWORD, new PwSdkCb.PwLoginCb() {
            @Override public void onSuc() { login.complete("suc"); }
            @Override public void onErr(int errCode) { login.complete("err" + errCode); }
            @Override public void onUnhandleEvent(int eventCode) { login.complete("event" + eventCode); }
            @Override public void onAccountNotExist() { login.complete("accountNotExist"); }
            @Override public void onAccountVerifyError() { login.complete("verifyError"); }
            @Override public void onUnsupportThirdLogin() { login.complete("unsupported"); }
            @Override public void onLoginFail() { login.complete("fail"); }
        });
        assertEquals("suc", login.get(10, TimeUnit.SECONDS));
        NativeCloud.powerOnCamera(CAMERA, "PW0000000-D");
        CompletableFuture<Integer> bound = new CompletableFuture<>();
        PwSdk.PwModuleBind.setBindData(new ParamBind.BuilderIpcAp(1, "home", "wifi-pass", "", "", "en", "", 0).build());
        PwSdk.PwModuleBind.startBind(new PwSdkCb.PwBindCb() {
            @Override public void onSuc() { }
            @Override public void onErr(int errCode) { bound.complete(-errCode); }
            @Override public void onUnhandleEvent(int eventCode) { }
            @Override public void onBindByOther() { bound.complete(-201); }
            @Override public void onBindBySelf() { bound.complete(-202); }
            @Override public void onBindAppDenied() { bound.complete(-200); }
            @Override public void onReceiveDeviceId(int id) { bound.complete(id); }
        });
        return bound.get(10, TimeUnit.SECONDS);
    }
}
