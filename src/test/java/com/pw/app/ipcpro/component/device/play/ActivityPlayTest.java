package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.content.Context;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.api.NativePlayer;
import com.pw.sdk.core.param.bind.ParamBind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Live view of one camera, opened the way the app opens it (ActivityPlay.start from the main
 * screen) for a user the app logs in on its own (the login it kept), with the camera bound to the
 * account in the native SDK stand-in. Skipped while the live-view screen is not built yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {
    static final String ACCOUNT = "viewer@mail.example";
    static final String PASSWORD = "secret1";
    static final String PLAY = "com.pw.app.ipcpro.component.device.play.ActivityPlay";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";

    AppDriver app;
    int deviceId;

    @Before
    public void userWithACamera() throws Exception {
        assumeTrue("live view is not built yet", built(PLAY) && built(MAIN));
        NativeCloud.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        assertEquals("suc", sdkLogin());
        deviceId = bindCamera("CAM0001", "PW0000000-D");
        // what the login screen keeps after a login: the app logs in again on its own
        DataRepoCountryCode.getInstance().save(ctx, "US");
        DataRepoLastLogin.getInstance().saveDefault(ctx, ACCOUNT, PASSWORD);
        app = AppDriver.start();
        assertEquals(MAIN, app.top().getClass().getName());
    }

    @Test
    public void openingACameraStreamsItAndShowsIt() throws Exception {
        open();

        assertEquals(PLAY, app.top().getClass().getName());
        assertTrue(NativePlayer.isStreaming(deviceId));
        assertTrue(app.screenText(), app.screenText().contains("CAM0001"));
    }

    /** ActivityPlay.start, as the main screen calls it for a tapped camera. */
    private void open() throws Exception {
        Class.forName(PLAY).getMethod("start", Context.class, int.class, boolean.class)
                .invoke(null, app.top(), deviceId, false);
        app.settle();
        for (int i = 0; i < 20 && !NativePlayer.isStreaming(deviceId); i++) {
            app.settle();
        }
    }

    private static boolean built(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String sdkLogin() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        PwSdk.PwModuleUser.login(ACCOUNT, PASSWORD, new PwSdkCb.PwLoginCb() {
            @Override public void onSuc() { result.complete("suc"); }
            @Override public void onErr(int errCode) { result.complete("err" + errCode); }
            @Override public void onUnhandleEvent(int eventCode) { result.complete("event" + eventCode); }
            @Override public void onAccountNotExist() { result.complete("accountNotExist"); }
            @Override public void onAccountVerifyError() { result.complete("verifyError"); }
            @Override public void onUnsupportThirdLogin() { result.complete("unsupported"); }
            @Override public void onLoginFail() { result.complete("fail"); }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** The camera binds to the account as the add-camera flow leaves it. */
    private static int bindCamera(String sn, String product) throws Exception {
        NativeCloud.powerOnCamera(sn, product);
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
