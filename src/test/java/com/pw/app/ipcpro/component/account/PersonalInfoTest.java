/*
 * Exercises the account actions on the personal info screen, starting each test logged in with a
 * fresh cloud and that screen open. Password change must log out and accept the new password,
 * while a wrong old password is refused. Deletion runs through its confirm dialogs and password
 * check and then removes the account from the cloud. Other tests check the delete dialog's text
 * order, the camera permission path for the avatar, and how the chosen country updates the region
 * and server.
 */
package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.MediaStore;
import android.widget.TextView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.NativeCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The account jobs of the personal info screen, reached from the app's start: log in, the "Me"
 * tab, the personal info row.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    static final String LOGIN = "com.pw.app.ipcpro.component.account.ActivityLogin";
    static final String MAIN = "com.pw.app.ipcpro.component.main.ActivityMain";
    static final String ACCOUNT = "someone@mail.example";
    static final String PASSWORD = "secret1";

    Application app;
    AppDriver driver;

    @Before
    public void openPersonalInfo() {
        NativeCloud.reset();
        app = RuntimeEnvironment.getApplication();
        // Logging in, then opening "Me" and the personal info row, puts every test on the same
        // starting screen.
        driver = AppDriver.startLoggedIn(ACCOUNT, PASSWORD);
        driver.clickText(app.getString(R.string.str_me));
        driver.click(R.id.llPersonalInfo);
    }

    @Test
    public void changedPasswordLogsOutAndLogsInWithTheNewOne() {
        driver.clickText(app.getString(R.string.str_modify_password));
        driver.setText(R.id.vOldPsw, PASSWORD);
        driver.setText(R.id.vPsw, "secret9");
        driver.setText(R.id.vPsw2, "secret9");
        driver.picture("account-modify-password");
        driver.click(R.id.vModify);

        // A successful change ends the session, so the app returns to login and the new password
        // is then required.
        assertEquals(LOGIN, driver.top().getClass().getName());
        assertEquals(app.getString(R.string.str_sentence_psw_modify_success), AppDriver.lastToast());

        driver.logIn(ACCOUNT, "secret9");
        assertEquals(MAIN, driver.top().getClass().getName());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        driver.clickText(app.getString(R.string.str_modify_password));
        driver.setText(R.id.vOldPsw, "secret2");
        driver.setText(R.id.vPsw, "secret9");
        driver.setText(R.id.vPsw2, "secret9");
        driver.click(R.id.vModify);

        assertEquals(app.getString(R.string.str_password_error), AppDriver.lastToast());
        // A refused change keeps the modify-password screen on top so the user can retry.
        assertEquals(ActivityModifyPassword.class, driver.top().getClass());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        driver.picture("appsetting-personal-info");
        driver.click(R.id.vLogout);

        // Logout must leave login as the only activity, with the account field still filled in for
        // the next login.
        assertEquals(Collections.singletonList(LOGIN), driver.backStack());
        assertEquals(ACCOUNT, ((TextView) driver.view(R.id.vAccount)).getText().toString());
    }

    @Test
    public void deletedAccountIsGoneFromTheCloud() {
        driver.clickText(app.getString(R.string.str_logout_account));
        // Before you delete: the subscription can't be checked here, the app asks to go on.
        driver.click(R.id.vConfirm);
        // The second confirm opens the deletion form, where the password is entered twice before a
        // code is requested.
        driver.click(R.id.vConfirm);
        driver.setText(R.id.vPsw, PASSWORD);
        driver.setText(R.id.vPsw2, PASSWORD);
        driver.click(R.id.vGetVerifyCode);
        driver.picture("account-delete-account");
        driver.click(R.id.vModify);
        driver.picture("account-delete-last-confirm");
        driver.click(R.id.vConfirm);

        // An id of 0 from the cloud means the account no longer exists.
        assertEquals(0, NativeCloud.accountId(ACCOUNT));
        // the login is all that is left: back does not lead into the deleted account
        assertEquals(Collections.singletonList(LOGIN), driver.backStack());
        driver.picture("account-deleted-login");
    }

    @Test
    public void deleteConfirmationReadsItsHeadingBeforeThePoints() {
        driver.clickText(app.getString(R.string.str_logout_account));
        driver.picture("account-delete-confirm");

        String screen = driver.screenText();
        int heading = screen.indexOf(app.getString(R.string.str_delete_account_tips));
        // The heading must be found and must appear earlier in the screen text than the first
        // point; the whole text is the failure message.
        assertTrue(screen, heading >= 0 && heading < screen.indexOf(app.getString(R.string.str_delete_account_tips1)));
    }

    @Test
    public void deletingWithAnotherPasswordIsRefused() {
        driver.clickText(app.getString(R.string.str_logout_account));
        driver.click(R.id.vConfirm);
        driver.click(R.id.vConfirm);
        driver.setText(R.id.vPsw, "secret2");
        driver.setText(R.id.vPsw2, "secret2");
        driver.click(R.id.vGetVerifyCode);

        assertEquals(app.getString(R.string.str_original_pwd_wrong), AppDriver.lastToast());
        // The refusal comes at the code request, so the user stays on the delete screen and the
        // account still has a non-zero id.
        assertEquals(ActivityDeleteAccount.class, driver.top().getClass());
        assertTrue(NativeCloud.accountId(ACCOUNT) != 0);
    }

    @Test
    public void avatarPictureIsTakenOnceTheCameraIsAllowed() {
        driver.clickText(app.getString(R.string.str_avatar));
        driver.click(R.id.tvCamera);

        // the system asked for the camera and the user allowed it
        assertTrue(driver.history().toString(), driver.history().toString().contains("REQUEST_PERMISSIONS"));
        // The last recorded start must be the image capture intent, which shows the camera opened
        // after the permission request.
        String opened = driver.history().get(driver.history().size() - 1);
        assertTrue(opened, opened.contains(MediaStore.ACTION_IMAGE_CAPTURE));
        // The "allow access" prompt must not appear, since the permission was granted.
        assertFalse(driver.screenText().contains(app.getString(R.string.str_to_access_permissions)));
    }

    @Test
    public void chosenCountryShowsAsTheRegion() {
        driver.clickText(app.getString(R.string.str_country_or_region));
        driver.picture("account-country-choice");
        driver.chooseCountry("Germany");

        assertTrue(driver.screenText().contains("Germany"));
        // The country is stored as its ISO code, not as the shown name.
        assertEquals("DE", DataRepoCountryCode.getInstance().get());
    }

    @Test
    public void aCountryOnAnotherServerMovesTheAccountThere() {
        driver.clickText(app.getString(R.string.str_country_or_region));
        driver.chooseCountry("China");

        assertTrue(driver.screenText(), driver.screenText().contains("China"));
        assertEquals("CN", DataRepoCountryCode.getInstance().get());
        // Choosing a country served elsewhere switches the connected server code, and the account
        // must stay logged in after the move.
        assertEquals("sh", AppClient.getInstance(app).getConnectedServerCode());
        assertTrue(AppClient.getInstance(app).getAccountClient().isLoginSuccess());
    }
}
