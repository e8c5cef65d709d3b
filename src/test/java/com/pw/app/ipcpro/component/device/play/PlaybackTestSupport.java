package com.pw.app.ipcpro.component.device.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.param.bind.ParamBind;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A logged-in account with one camera bound through the app's SDK, for the playback tests. */
final class PlaybackTestSupport {

    static final String ACCOUNT = "viewer@mail.example";
    static final String PASSWORD = "secret1";
    static final String CAMERA = "CAM0011";

    private PlaybackTestSupport() {
    }

    /** Signs up and logs in through the SDK, binds the camera and loads the app's device list; returns the device id. */
    static int loggedInWithCamera() throws Exception {
        NativeCloud.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppClient.getInstance(app).saveConfig("{\"domain\":\"us\",\"server_ip\":{\"us\":\"192.0.2.10\"}}", "US");
        PwSdkManager.getInstance().init(app, null);
        PwSdk.setAppContext(app);
        PwPlayManager.getInstance().init();
        if (!PwSdk.PwModuleSystem.waitForInit()) {
            PwSdk.PwModuleSystem.init(app, "YOUR_APP_ID", 168, "US", "en", "", "", 0, new PwSdkCb.PwInitCb() {
                @Override public void onSuc() { }
                @Override public void onErr(int errCode) { }
                @Override public void onUnhandleEvent(int eventCode) { }
                @Override public void onServerConnectFail() { }
                @Override public void onFolderCreateFail() { }
                @Override public void onServerDomain(String serverDomain) { }
            });
            PwSdk.PwModuleSystem.waitForInit();
        }
        PwSdk.PwModuleUser.signup(ACCOUNT, PASSWORD, PwSdk.PwModuleUser.getVerifyCode(ACCOUNT));
        CompletableFuture<String> login = new CompletableFuture<>();
        PwSdk.PwModuleUser.login(ACCOUNT, PASSWORD, new PwSdkCb.PwLoginCb() {
            @Override public void onSuc() { login.complete("suc"); }
            @Override public void onErr(int errCode) { login.complete("err" + errCode); }
            @Override public void onUnhandleEvent(int eventCode) { }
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
        int deviceId = bound.get(10, TimeUnit.SECONDS);
        DataRepoDevices.getInstance().getDevices(true, null, true);
        return deviceId;
    }

    /** Yesterday at the given time of day. */
    static long yesterdayAt(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Runs the main looper and waits for the app's background work, until the condition holds or 5 s pass. */
    static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
