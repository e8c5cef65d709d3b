package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.param.bind.ParamBind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    AppDriver app;
    int deviceId;

    @Before
    public void userWithACamera() throws Exception {
        NativeCloud.reset();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        deviceId = bindCamera();
    }

    /** Starts the app and logs in on its login screen: the main screen lists the camera. */
    void startAndLogIn() {
        app = AppDriver.start();
        app.logIn(ACCOUNT, PASSWORD);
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

    /** Taps the camera's picture on the main screen and waits for the stream. */
    void open() {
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
