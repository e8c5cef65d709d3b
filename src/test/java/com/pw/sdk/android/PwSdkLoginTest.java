package com.pw.sdk.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
        Application app = RuntimeEnvironment.getApplication();
        PwSdk.setAppContext(app);
        PwSdk.PwModuleSystem.init(app, "YOUR_APP_ID", 168, "US", "en", "", "", 0, new InitCb());
        PwSdk.PwModuleSystem.waitForInit();
        String code = PwSdk.PwModuleUser.getVerifyCode(account);
        assertEquals(0, PwSdk.PwModuleUser.signup(account, password, code));
    }

    /**
     * Logs in and returns the callback that answered.
     */
    static String login(String account, String password) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        PwSdk.PwModuleUser.login(account, password, new PwSdkCb.PwLoginCb() {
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

    @Test
    public void loginWithThePasswordSignedUpWith() throws Exception {
        assertEquals("suc", login(ACCOUNT, PASSWORD));
        assertEquals(ACCOUNT, PwSdk.PwModuleUser.getClientInfo().getAccount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("verifyError", login(ACCOUNT, "secret2"));
    }

    @Test
    public void unknownAccountIsRefused() throws Exception {
        assertEquals("accountNotExist", login("nobody@mail.example", PASSWORD));
    }

    static class InitCb implements PwSdkCb.PwInitCb {
        @Override public void onSuc() { }
        @Override public void onErr(int errCode) { }
        @Override public void onUnhandleEvent(int eventCode) { }
        @Override public void onServerConnectFail() { }
        @Override public void onFolderCreateFail() { }
        @Override public void onServerDomain(String serverDomain) { }
    }
}
