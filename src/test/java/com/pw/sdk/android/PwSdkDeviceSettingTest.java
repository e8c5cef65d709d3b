/*
 * Runs under a plain Application rather than the app's own, and talks to PwSdk directly. Before
 * each test the cloud is reset, a US server config is saved, the account shared with
 * PwSdkLoginTest is signed up and logged in, and a camera is powered on and bound, its id kept in
 * deviceId. Tests then write a light setting through PwSdk.PwModuleDevice and read it back
 * directly, through DataRepoDeviceSetting, or as a second account.
 */
package com.pw.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.init.AppClient;

import com.pw.sdk.api.NativeCloud;
import com.pw.sdk.core.model.PwModLedStateD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * A camera bound through PwSdk, then one of its settings set and read back, through PwSdk and
 * through the device-setting data repo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwSdkDeviceSettingTest {

    /**
     * Set by bindCamera before each test; every test reads the same camera through it.
     */
    private int deviceId;

    @Before
    public void bindCamera() throws Exception {
        NativeCloud.reset();
        // the config the app got from the config server before: the login server of region US
        AppClient.getInstance(RuntimeEnvironment.getApplication())
                .saveConfig("{\"domain\":\"us\",\"server_ip\":{\"us\":\"192.0.2.10\"}}", "US");
        // signUpAccount also starts the SDK, so it has to run before the login below.
        PwSdkLoginTest.signUpAccount(PwSdkLoginTest.ACCOUNT, PwSdkLoginTest.PASSWORD);
        // sdkLogin answers with the name of the callback that fired, here suc for success.
        assertEquals("suc", AppDriver.sdkLogin(PwSdkLoginTest.ACCOUNT, PwSdkLoginTest.PASSWORD));
        NativeCloud.powerOnCamera("CAM0001", "PW0000000-D");

        // sdkBind binds the powered-on camera to the logged-in account and returns the device id
        // the tests use.
        deviceId = AppDriver.sdkBind();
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
        // setLedStateD answers true once the setting was taken.
        assertEquals(true, PwSdk.PwModuleDevice.setLedStateD(deviceId, state));

        // Each field set above must come back unchanged; fields left unset are not checked.
        PwModLedStateD read = PwSdk.PwModuleDevice.getLedStateD(deviceId);
        assertEquals(3, read.getmMode());
        assertEquals(25, read.getmBright());
        assertEquals(19, read.getmHourStart());
        assertEquals(30, read.getmMinStart());
        assertEquals(6, read.getmHourEnd());
        assertEquals(60, read.getmLightDuraSec());
    }

    @Test
    public void lightSettingReachesTheDataRepo() throws Exception {
        PwModLedStateD state = new PwModLedStateD();
        state.setmMode(2);
        state.setmBright(40);
        assertEquals(true, PwSdk.PwModuleDevice.setLedStateD(deviceId, state));

        // Refreshes the device list before the repo is pointed at the bound camera.
        DataRepoDevices.getInstance().getDevices(true, null, true);
        DataRepoDeviceSetting repo = DataRepoDeviceSetting.getInstance();
        // The repo reads the camera whose id it holds, so the id must be set before
        // refreshLedDataD.
        repo.setDeviceId(deviceId);
        repo.refreshLedDataD();
        // Polls up to 100 rounds 50 ms apart, about 5 seconds, idling the main looper each round
        // so posted LiveData values land, until the control state reads 3.
        for (int i = 0; i < 100 && !Integer.valueOf(3).equals(repo.liveDataLedCtlStateD.getValue()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the state has changed, the repo's LED LiveData holds the mode and brightness
        // written above.
        PwModLedStateD read = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        assertEquals(2, read.getmMode());
        assertEquals(40, read.getmBright());
    }

    @Test
    public void anotherAccountCannotReadTheCamera() throws Exception {
        // A second account signs up and logs in, taking over the session.
        PwSdkLoginTest.signUpAccount("other@mail.example", "secret9");
        assertEquals("suc", AppDriver.sdkLogin("other@mail.example", "secret9"));
        // getLedStateD gives null when the logged-in account cannot read the device.
        assertNull(PwSdk.PwModuleDevice.getLedStateD(deviceId));
    }
}
