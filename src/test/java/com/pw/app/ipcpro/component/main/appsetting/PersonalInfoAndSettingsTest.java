/*
 * Two tests start from the Me tab through AppSettingTests, each with its own account. One goes
 * from personal info to the nickname page and saves a new nickname. It then checks the name on the
 * page it returns to, in the SDK's stored user info for the logged-in id, and on the tab after
 * going back. The other opens Settings, taps the notification row and checks that the last
 * launched entry carries the system's app notification settings action.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.account.ActivityChangeNickname;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Personal info: a nickname changed from there is kept by the account's cloud and shows on the
 * personal info page and the tab. Settings: the notification row opens the system's
 * notification settings of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoAndSettingsTest {

    @Test
    public void nicknameChangedInPersonalInfoIsKeptAndShown() {
        AppDriver app = AppSettingTests.openMe("nick@mail.example");
        app.picture("appsetting-me");
        app.click(AppDriver.id("llPersonalInfo"));
        assertEquals(ActivityAppSettingPersonalInfo.class, app.top().getClass());

        app.clickText(AppSettingTests.text("str_nickname"));
        assertEquals(ActivityChangeNickname.class, app.top().getClass());
        app.picture("account-nickname");
        app.setText(AppDriver.id("etNickname"), "Porch owner");
        // Saving returns to the personal info page, which the next line checks.
        app.click(AppDriver.id("tvSave"));

        assertEquals(ActivityAppSettingPersonalInfo.class, app.top().getClass());
        assertTrue(app.screenText(), app.screenText().contains("Porch owner"));
        int userId = AppClient.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        // Reads the nickname back through the SDK by the current user id, so the check covers the
        // stored value as well as the text on screen.
        assertEquals("Porch owner", PwSdk.PwModuleUser.getAppUserInfo(userId).getNickname());
        // Going back reaches the Me tab, which must also show the new nickname.
        app.back();
        assertTrue(app.screenText(), app.screenText().contains("Porch owner"));
    }

    @Test
    public void settingsNotificationRowOpensTheSystemNotificationSettings() {
        AppDriver app = AppSettingTests.openMe("settings@mail.example");
        app.clickText(AppSettingTests.text("str_setting"));
        assertEquals(ActivityAppSettingSetting.class, app.top().getClass());
        app.picture("appsetting-setting");

        app.clickText(AppSettingTests.text("str_notification"));
        // The last entry in history is the newest launch, the one the notification row started.
        String opened = app.history().get(app.history().size() - 1);
        assertTrue(opened, opened.contains(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
    }
}
