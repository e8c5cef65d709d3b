package com.pw.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.param.bind.ParamBind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * A camera bound through PwSdk, then one of its settings set and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwSdkDeviceSettingTest {

    private int deviceId;

    @Before
    public void bindCamera() throws Exception {
        NativeCloud.reset();
        PwSdkLoginTest.signUpAccount(PwSdkLoginTest.ACCOUNT, PwSdkLoginTest.PASSWORD);
        assertEquals("suc", PwSdkLoginTest.login(PwSdkLoginTest.ACCOUNT, PwSdkLoginTest.PASSWORD));
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");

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
        deviceId = bound.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void lightSettingIsReadBackAsSet() {
        PwModLedStateD state = new PwModLedStateD();
        state.setmMode(3);
        state.setmBright(25);
        state.setmHourStart(19);
        state.setmMinStart(30);
        state.setmHourEnd(6);
        state.setmLightDuraSec(60);
        assertEquals(true, PwSdk.PwModuleDevice.setLedStateD(deviceId, state));

        PwModLedStateD read = PwSdk.PwModuleDevice.getLedStateD(deviceId);
        assertEquals(3, read.getmMode());
        assertEquals(25, read.getmBright());
        assertEquals(19, read.getmHourStart());
        assertEquals(30, read.getmMinStart());
        assertEquals(6, read.getmHourEnd());
        assertEquals(60, read.getmLightDuraSec());
    }

    @Test
    public void anotherAccountCannotReadTheCamera() throws Exception {
        PwSdkLoginTest.signUpAccount("other@mail.example", "secret9");
        assertEquals("suc", PwSdkLoginTest.login("other@mail.example", "secret9"));
        assertNull(PwSdk.PwModuleDevice.getLedStateD(deviceId));
    }
}
