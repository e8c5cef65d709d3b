package com.nexhthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The app starts as Android starts it: the Application from the manifest (AppProject), then the
 * launcher activity the package manager finds, then the screens the app opens on its own.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    static final String OPEN_SELECT = "com.pw.app.ipcpro.component.account.ActivityOpenSelect";
    static final String START_UP = "com.pw.app.ipcpro.component.account.ActivityStartUp";
    static final String LOGIN = "com.pw.app.ipcpro.component.account.ActivityLogin";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";

    @Before
    public void freshCloud() {
        NativeCloud.reset();
    }

    @Test
    public void newUserComesToTheLoginScreenAskedForACountry() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.pw.app.ipcpro.component.base.AppProject", app.getClass().getName());

        AppDriver driver = AppDriver.start();

        assertEquals(Arrays.asList(OPEN_SELECT, START_UP, LOGIN), driver.history());
        assertEquals(Arrays.asList(LOGIN), driver.backStack());
        String screen = driver.screenText();
        assertTrue(screen, screen.contains(app.getString(R.string.label_log_in)));
        assertTrue(screen, screen.contains(app.getString(R.string.label_sign_up)));
        assertTrue(screen, screen.contains(app.getString(R.string.str_select_country)));
        // What the README's start command shows: the first screen's text, and its picture.
        System.out.println("First screen (" + driver.top().getClass().getName() + "):\n" + screen);
        driver.picture("first-screen");
    }

    @Test
    public void aNewUserAgreesToThePrivacyPolicyOnceBeforeTheLoginScreen() {
        AppDriver driver = AppDriver.startBeforeAgreeing();

        assertEquals(START_UP, driver.top().getClass().getName());
        driver.picture("first-start-privacy");
        driver.click(AppDriver.id("btn_enter"));
        assertEquals(LOGIN, driver.top().getClass().getName());
        assertEquals(LOGIN, AppDriver.startBeforeAgreeing().top().getClass().getName());
    }

    @Test
    public void theLoginScreenUnderTheCountryPromptTakesNoTouch() {
        AppDriver driver = AppDriver.start();

        AssertionError refused = assertThrows(AssertionError.class, () -> driver.setText(R.id.vAccount, "a@mail.example"));

        assertTrue(refused.getMessage(), refused.getMessage().startsWith("vAccount on ActivityLogin lies under"));
    }

    @Test
    public void userWhoLoggedInBeforeComesToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.signUpAccount("kept@mail.example", "secret1");
        // what the login screen keeps after a login: the country and the last login
        DataRepoCountryCode.getInstance().save(app, "US");
        DataRepoLastLogin.getInstance().saveDefault(app, "kept@mail.example", "secret1");

        AppDriver driver = AppDriver.start();

        assertEquals(Arrays.asList(OPEN_SELECT, START_UP, LOGIN, MAIN), driver.history());
        assertEquals(MAIN, driver.top().getClass().getName());
    }
}
