package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

/**
 * Logging in on the login screen the app starts on, against the native SDK stand-in's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static final String LOGIN = "com.pw.app.ipcpro.component.account.ActivityLogin";
    static final String NO_NET = "com.pw.app.ipcpro.component.main.ActivityNoNetLogin";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";
    static final String ACCOUNT = "someone@mail.example";
    static final String PASSWORD = "secret1";

    Application app;
    AppDriver driver;

    @Before
    public void startOnLogin() {
        // The cloud is reset before signing up, so the sign-up's 0 result confirms a fresh
        // account, not a leftover one.
        NativeCloud.reset();
        app = RuntimeEnvironment.getApplication();
        driver = AppDriver.start();
        assertEquals(0, AppDriver.signUpAccount(ACCOUNT, PASSWORD));
    }

    @Test
    public void accountAndPasswordLeadToTheMainScreen() {
        driver.logIn(ACCOUNT, PASSWORD);

        assertEquals(MAIN, driver.top().getClass().getName());
        // The account must also reach the shared client-info data, not just open the main screen.
        assertEquals(ACCOUNT, DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount());
    }

    @Test
    public void aCapitalIOnAPhoneInTurkishStillFindsTheAccount() {
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        Locale locale = Locale.getDefault();
        // Under Turkish rules "I" lowercases to a dotless "ı", so a locale-dependent lowercase of
        // "MAIL" would not equal "mail". The test expects the account to be found anyway.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            driver.logIn("someone@MAIL.example", PASSWORD);
        } finally {
            // Restored in finally so a failing login cannot leave the Turkish default for later
            // tests.
            Locale.setDefault(locale);
        }

        assertEquals(MAIN, driver.top().getClass().getName());
        assertEquals(ACCOUNT, DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount());
    }

    @Test
    public void wrongPasswordIsRefused() {
        driver.logIn(ACCOUNT, "secret2");

        assertEquals(LOGIN, driver.top().getClass().getName());
        assertEquals(app.getString(R.string.str_password_error), AppDriver.lastToast());
    }

    @Test
    public void unknownAccountIsRefused() {
        driver.logIn("nobody@mail.example", PASSWORD);

        assertEquals(LOGIN, driver.top().getClass().getName());
        assertEquals(app.getString(R.string.str_account_not_exist), AppDriver.lastToast());
    }

    @Test
    public void emptyPasswordLeavesLogInOff() {
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.setText(R.id.vAccount, ACCOUNT);
        // With an account but no password the login button must be disabled, and typing a password
        // enables it.
        assertFalse(driver.view(R.id.vLogin).isEnabled());

        driver.setText(R.id.vPassword, PASSWORD);
        assertTrue(driver.view(R.id.vLogin).isEnabled());
    }

    @Test
    public void accountHistoryOffersEarlierAccounts() {
        // Two accounts are each logged in and out so both enter the history; picking the first
        // must fill the account field with it.
        assertEquals(0, AppDriver.signUpAccount("other@mail.example", PASSWORD));
        driver.logIn(ACCOUNT, PASSWORD);
        logOut();
        driver.logIn("other@mail.example", PASSWORD);
        logOut();

        driver.click(R.id.vSelectAccount);
        driver.picture("account-history");
        driver.clickText(ACCOUNT);

        assertEquals(ACCOUNT, ((TextView) driver.view(R.id.vAccount)).getText().toString());
    }

    private void logOut() {
        // Logout sits on the personal info screen behind the "Me" tab.
        driver.clickText(app.getString(R.string.str_me));
        driver.click(R.id.llPersonalInfo);
        driver.click(R.id.vLogout);
    }

    @Test
    public void withoutNetworkOpensTheLocalScreen() {
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vLocalLogin);

        assertEquals(NO_NET, driver.top().getClass().getName());
        // The local entry must switch the SDK to local mode, besides showing the offline screen
        // and its guide text.
        assertTrue(PwSdk.PwModuleSystem.isLocalMode());
        assertTrue(driver.screenText().contains(app.getString(R.string.str_nonet_guide_fisrt)));
        driver.picture("account-no-net-login");

        // The screen's search for a camera nearby gives up after 6 s on the phone's clock.
        driver.pass(Duration.ofSeconds(7));
    }

    @Test
    public void noEarlierAccountsToOffer() {
        // No login has happened in this test, so the history picker has nothing to show and only a
        // toast appears.
        driver.chooseCountryIfAsked(AppDriver.DEFAULT_COUNTRY);
        driver.click(R.id.vSelectAccount);

        assertEquals(app.getString(R.string.str_no_account_history), AppDriver.lastToast());
    }
}
