package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing up from the login screen: the code the cloud sends, the passwords, the agreement; a
 * signed-up account is logged in at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    static final String SIGN_UP = "com.pw.app.ipcpro.component.account.ActivitySignUp";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";
    static final String ACCOUNT = "newcomer@mail.example";

    /**
     * Kept only to read string resources, so expected messages follow the current locale's text.
     */
    Application app;
    AppDriver driver;

    @Before
    public void openSignUp() {
        // Clears accounts left by earlier tests; without it ACCOUNT could already exist and the
        // taken-account path would run instead.
        NativeCloud.reset();
        app = RuntimeEnvironment.getApplication();
        driver = AppDriver.start();
        // Sign-up is reached from the login screen, which may first ask for a country; picking it
        // keeps the vSignup button reachable.
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vSignup);
        // Guards the precondition that each test starts on the sign-up activity, so a later
        // failure is not blamed on the wrong screen.
        assertEquals(SIGN_UP, driver.top().getClass().getName());
    }

    /**
     * The code is requested after the account is typed and before the passwords, since
     * vGetVerifyCode reads the account field; tests that need a wrong code overwrite vVerifyCode
     * afterwards.
     */
    private void fillIn(String account, String psw, String psw2) {
        driver.setText(R.id.vAccount, account);
        driver.click(R.id.vGetVerifyCode);
        driver.setText(R.id.vPsw, psw);
        driver.setText(R.id.vPsw2, psw2);
    }

    @Test
    public void withTheCodeSentTheAccountIsMadeAndLoggedIn() {
        fillIn(ACCOUNT, "secret1", "secret1");
        String code = driver.<TextView>view(R.id.vVerifyCode).getText().toString();
        assertEquals(6, code.length());
        // The request button is disabled once a code has gone out, which blocks a second request.
        assertFalse(driver.view(R.id.vGetVerifyCode).isEnabled());
        driver.setChecked(R.id.vAgree, true);
        driver.picture("account-sign-up");

        driver.click(R.id.vSignUp);

        assertEquals(MAIN, driver.top().getClass().getName());
        // A fresh address gets 0, showing the call itself works, so the different result on the
        // next line comes from the account the app just made.
        assertEquals(0, AppDriver.signUpAccount("other@mail.example", "secret1"));
        assertEquals(10000100, AppDriver.signUpAccount(ACCOUNT, "secret1"));
    }

    @Test
    public void withoutAgreeingNothingIsSent() {
        fillIn(ACCOUNT, "secret1", "secret1");

        driver.click(R.id.vSignUp);

        assertEquals(SIGN_UP, driver.top().getClass().getName());
        // Without the agreement the activity stays open and only this toast appears.
        assertEquals(app.getString(R.string.str_sentence_sign_up_check_user_privacy), AppDriver.lastToast());
    }

    @Test
    public void aWrongCodeIsRefused() {
        fillIn(ACCOUNT, "secret1", "secret1");
        driver.setText(R.id.vVerifyCode, "000000");
        driver.setChecked(R.id.vAgree, true);

        driver.click(R.id.vSignUp);

        assertEquals(SIGN_UP, driver.top().getClass().getName());
        assertEquals(app.getString(R.string.str_verify_code_wrong), AppDriver.lastToast());
    }

    @Test
    public void passwordsThatDifferAreShownAndRefused() {
        fillIn(ACCOUNT, "secret1", "secret2");
        // The mismatch is shown on screen as soon as the second password differs, before sign-up
        // is tapped.
        assertTrue(driver.screenText(), driver.screenText().contains(app.getString(R.string.str_sentence_sign_up_psw_not_equal)));
        driver.setChecked(R.id.vAgree, true);

        driver.click(R.id.vSignUp);

        assertEquals(app.getString(R.string.str_sentence_sign_up_psw_not_equal), AppDriver.lastToast());
    }

    @Test
    public void aTakenAccountGetsNoCode() {
        AppDriver.signUpAccount(ACCOUNT, "secret1");

        driver.setText(R.id.vAccount, ACCOUNT);
        driver.click(R.id.vGetVerifyCode);

        assertTrue(driver.screenText(), driver.screenText().contains(app.getString(R.string.str_sentence_sign_up_account_exist)));
        // An empty code field shows that no code was issued for the existing account.
        assertEquals("", driver.<TextView>view(R.id.vVerifyCode).getText().toString());
    }

    @Test
    public void aShortAccountIsToldBothEndsOfTheLength() {
        driver.setText(R.id.vAccount, "ab@cd");
        driver.click(R.id.vGetVerifyCode);

        // The upper bound shrinks by the app's prefix length; for example a prefix of 4 gives
        // "60", and the regex then needs a whole-word 6 followed later by a whole-word 60, so the
        // 6 cannot match inside "60".
        String max = String.valueOf(64 - AppTypeUtils.getPrefixLength());
        assertTrue(AppDriver.lastToast(), AppDriver.lastToast().matches(".*\\b6\\b.*\\b" + max + "\\b.*"));
        assertEquals("", driver.<TextView>view(R.id.vVerifyCode).getText().toString());
    }

    @Test
    public void theUserAgreementShowsItsTitleAndBackLeadsToSignUp() {
        driver.click(R.id.vUserAgreement);
        TextView title = driver.seen(driver.view(R.id.vTitle));
        assertEquals(app.getString(R.string.str_user_agreement), title.getText().toString());
        View back = driver.seen(driver.view(R.id.vBack));
        int[] t = new int[2];
        int[] b = new int[2];
        title.getLocationInWindow(t);
        back.getLocationInWindow(b);
        // This compares vertical centres (top plus half height) within 1 pixel; for example Back
        // at y=100 with height 48 and the title at y=110 with height 28 both centre at 124.
        assertEquals("title and Back share one row", b[1] + back.getHeight() / 2, t[1] + title.getHeight() / 2, 1);
        driver.picture("account-user-agreement");

        driver.click(R.id.vBack);

        assertEquals(SIGN_UP, driver.top().getClass().getName());
    }

    @Test
    public void theAgreementHasASpaceBeforeTheUserAgreement() {
        CheckBox agree = driver.view(R.id.vAgree);
        TextView link = driver.view(R.id.vUserAgreement);
        int[] a = new int[2];
        int[] b = new int[2];
        agree.getLocationInWindow(a);
        link.getLocationInWindow(b);

        // The left compound padding includes the checkbox's button, so this gives the window x
        // where the first line of its text ends; linkStart does the same for where the link text
        // begins.
        float agreeEnd = a[0] + agree.getCompoundPaddingLeft() + agree.getLayout().getLineRight(0);
        float linkStart = b[0] + link.getCompoundPaddingLeft() + link.getLayout().getLineLeft(0);
        // The gap between the two texts must be at least one space wide in the checkbox's paint,
        // so text run together fails.
        assertTrue(agreeEnd + " " + linkStart, linkStart - agreeEnd >= agree.getPaint().measureText(" "));
    }
}
