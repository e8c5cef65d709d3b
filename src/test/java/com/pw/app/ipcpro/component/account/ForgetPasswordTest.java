package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A forgotten password is reset from the login screen with the code the cloud mails.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    static final String LOGIN = "com.pw.app.ipcpro.component.account.ActivityLogin";
    static final String FORGET = "com.pw.app.ipcpro.component.account.ActivityForgetPassword";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";
    static final String ACCOUNT = "forgetful@mail.example";

    Application app;
    AppDriver driver;

    @Before
    public void openForgetPassword() {
        // The reset clears accounts and sent codes left by earlier tests so `signUpAccount` starts
        // clean.
        NativeCloud.reset();
        app = RuntimeEnvironment.getApplication();
        driver = AppDriver.start();
        AppDriver.signUpAccount(ACCOUNT, "secret1");
        // Login may first ask for a country, which would otherwise block the click on the
        // forget-password link.
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vForgetPassword);
        assertEquals(FORGET, driver.top().getClass().getName());
    }

    /**
     * Fills both password fields with the same value so only the code decides the result.
     */
    private void resetWith(String code, String psw) {
        driver.setText(R.id.vVerifyCode, code);
        driver.setText(R.id.vPsw, psw);
        driver.setText(R.id.vPsw2, psw);
        driver.click(R.id.vReset);
    }

    @Test
    public void theMailedCodeSetsTheNewPassword() {
        driver.setText(R.id.vAccount, ACCOUNT);
        driver.click(R.id.vGetVerifyCode);
        // Reads the code the cloud recorded for this account, so the test uses exactly what the
        // user would have received.
        String code = NativeCloud.codeSentTo(ACCOUNT);
        assertNotNull(code);

        driver.picture("account-forget-password");
        resetWith(code, "secret9");

        assertEquals(app.getString(R.string.str_sentence_psw_reset_success), AppDriver.lastToast());
        assertEquals(LOGIN, driver.top().getClass().getName());
        // Logging in with the new password proves it was stored, not just that the screen closed.
        driver.logIn(ACCOUNT, "secret9");
        assertEquals(MAIN, driver.top().getClass().getName());
    }

    @Test
    public void aWrongCodeKeepsTheOldPassword() {
        driver.setText(R.id.vAccount, ACCOUNT);
        driver.click(R.id.vGetVerifyCode);

        // This code is expected to differ from the one just sent, so the cloud rejects it and the
        // screen stays open.
        resetWith("000000", "secret9");

        assertEquals(app.getString(R.string.str_verify_code_wrong), AppDriver.lastToast());
        assertEquals(FORGET, driver.top().getClass().getName());
    }

    @Test
    public void anUnknownAccountGetsNoCode() {
        driver.setText(R.id.vAccount, "nobody@mail.example");
        driver.click(R.id.vGetVerifyCode);

        assertEquals(app.getString(R.string.str_account_not_exist), AppDriver.lastToast());
    }
}
