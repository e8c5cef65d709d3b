/*
 * Signs an account up before each test, then logs in through AppDriver.sdkLogin, which answers
 * with the name of the callback that fired. signUpAccount is package-visible and is also used by
 * PwSdkDeviceSettingTest, so the account and password here are shared by both classes.
 */
package com.pw.sdk.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Sign-up and login through PwSdk, answered by the native SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwSdkLoginTest {

    static final String ACCOUNT = "someone@mail.example";
    static final String PASSWORD = "secret1";

    @Before
    public void signUp() {
        NativeCloud.reset();
        signUpAccount(ACCOUNT, PASSWORD);
    }

    /**
     * Starts the SDK as the login screen does and signs an account up with the code it is sent.
     */
    static void signUpAccount(String account, String password) {
        // The app context is set before init, and waitForInit is called before any user call, so
        // the verify code is asked of a started SDK.
        Application app = RuntimeEnvironment.getApplication();
        PwSdk.setAppContext(app);
        PwSdk.PwModuleSystem.init(app, "YOUR_APP_ID", 168, "US", "en", "", "", 0, new InitCb());
        PwSdk.PwModuleSystem.waitForInit();
        // The code comes straight from the SDK and goes straight into signup, which answers 0 when
        // the account is made.
        String code = PwSdk.PwModuleUser.getVerifyCode(account);
        assertEquals(0, PwSdk.PwModuleUser.signup(account, password, code));
    }

    /**
     * Logs in and returns the callback that answered.
     */
    @Test
    public void loginWithThePasswordSignedUpWith() throws Exception {
        assertEquals("suc", AppDriver.sdkLogin(ACCOUNT, PASSWORD));
        assertEquals(ACCOUNT, PwSdk.PwModuleUser.getClientInfo().getAccount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A wrong password for a known account gives verifyError, not accountNotExist.
        assertEquals("verifyError", AppDriver.sdkLogin(ACCOUNT, "secret2"));
    }

    @Test
    public void unknownAccountIsRefused() throws Exception {
        // An account never signed up is refused with its own answer.
        assertEquals("accountNotExist", AppDriver.sdkLogin("nobody@mail.example", PASSWORD));
    }

    /**
     * Every init callback is empty: the tests rely on waitForInit, not on onSuc.
     */
    static class InitCb implements PwSdkCb.PwInitCb {
        @Override public void onSuc() { }
        @Override public void onErr(int errCode) { }
        @Override public void onUnhandleEvent(int eventCode) { }
        @Override public void onServerConnectFail() { }
        @Override public void onFolderCreateFail() { }
        @Override public void onServerDomain(String serverDomain) { }
    }
}
