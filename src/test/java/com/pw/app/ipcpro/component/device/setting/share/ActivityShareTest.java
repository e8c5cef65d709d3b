/*
 * Shares a camera with a second account through the screens and checks the result on both
 * accounts. setUp creates the owner with one camera and the friend's account, then opens device
 * settings. shareWithFriend is the path every test uses: share screen, add, search the friend's
 * account in the search dialog, pick a time card, confirm, then go back to device settings so the
 * next step starts there. The tests then check the share list, the days left for the 7-day and
 * custom cards, the friend's view, and deleting a share. Dates are computed from today, so the day
 * counts allow one day of slack.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.device.setting.ActivityDeviceSetting;
import com.pw.app.ipcpro.component.device.setting.SettingsTestEnv;
import com.pw.sdk.android.PwSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest {
    /**
     * Account the camera is shared with; the same string is searched for on screens.
     */
    private static final String FRIEND = "friend@mail.example";
    private int deviceId;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        deviceId = SettingsTestEnv.ownerWithCamera("CAM0001", "PW0000000-D");
        // The friend must exist before the search can find the account.
        SettingsTestEnv.signUp(FRIEND, "secret2");
        app = SettingsTestEnv.deviceSettingsFromMain();
    }

    private ActivityShare openShare() {
        // Expects to be on device settings, where the share row is.
        return (ActivityShare) SettingsTestEnv.tapText(app, app.top().getString(R.string.str_device_share));
    }

    @After
    public void logOut() {
        SettingsTestEnv.logOut();
    }

    /** Shares the camera with the friend for the time of that card, back to the device settings. */
    private void shareWithFriend(int timeCard) {
        // The no-step form, for cards that need nothing more on the setting screen.
        shareWithFriend(timeCard, setting -> { });
    }

    /** The same, with a step on the card's screen once the card is tapped (the custom card's end date). */
    private void shareWithFriend(int timeCard, Consumer<ActivityShareSetting> then) {
        openShare();
        ActivityShareSettingAddSearch add = (ActivityShareSettingAddSearch) SettingsTestEnv.tapView(app, R.id.vAdd);

        SettingsTestEnv.tap(app, add.findViewById(R.id.vShareSearch));
        // The search dialog is found by its fragment tag "Search".
        DialogFragment search = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("Search");
        EditText account = search.getDialog().findViewById(R.id.vEditShare);
        app.type(account, FRIEND);
        SettingsTestEnv.tap(app, search.getDialog().findViewById(R.id.vSearch));
        // The search result comes back later, so this waits until the friend's account is shown.
        SettingsTestEnv.waitFor(() -> SettingsTestEnv.findTexts(add.getWindow().getDecorView(), FRIEND).size() > 0);

        ActivityShareSetting setting = (ActivityShareSetting) SettingsTestEnv.tapView(app, R.id.vAdd);
        SettingsTestEnv.tap(app, setting.findViewById(timeCard));
        // Runs the card's extra step, such as choosing the custom end date, before confirming.
        then.accept(setting);
        app.picture("settings-share-setting");
        SettingsTestEnv.tapView(app, R.id.vAddShareDevice);
        // The setting screen closes once the share is saved; the toast is checked only after that.
        SettingsTestEnv.waitFor(setting::isFinishing);
        Activity after = app.settle().top();
        assertEquals(setting.getString(R.string.str_success), AppDriver.lastToast());

        // Steps back until device settings is on top, so openShare can find the share row next.
        while (!(after instanceof ActivityDeviceSetting)) {
            after = SettingsTestEnv.tapView(app, R.id.vBack);
        }
    }

    @Test
    public void shareWithAnotherAccountAndRemoveIt() {
        shareWithFriend(R.id.vShareDays_forever);
        ActivityShare again = openShare();
        assertEquals(1, SettingsTestEnv.findTexts(again.getWindow().getDecorView(), FRIEND).size());
        // The shared count is read as text; one share shows "1".
        assertEquals("1", ((android.widget.TextView) again.findViewById(R.id.vSharedNum)).getText().toString());
        assertEquals(1, PwSdk.PwModuleDevice.getShareAllTime(deviceId).size());

        // Tapping the first shared row opens that share's setting screen.
        SettingsTestEnv.tap(app, ((RecyclerView) again.findViewById(R.id.vSharedDevices)).getChildAt(0));
        ActivityShareSetting shared = (ActivityShareSetting) app.top();
        SettingsTestEnv.tap(app, shared.findViewById(R.id.vDeleteShareDevice));
        // Deleting asks for confirmation in a dialog.
        SettingsTestEnv.clickInDialog(app, shared, R.id.vConfirm);
        SettingsTestEnv.waitFor(shared::isFinishing);
        app.settle();

        // Back to device settings so openShare can open a new share screen.
        SettingsTestEnv.tapView(app, R.id.vBack);
        ActivityShare emptied = openShare();
        assertEquals(0, SettingsTestEnv.findTexts(emptied.getWindow().getDecorView(), FRIEND).size());
        // The share is gone from the camera's share list as well as from the screen.
        assertEquals(0, PwSdk.PwModuleDevice.getShareAllTime(deviceId).size());
    }

    @Test
    public void aShareForSevenDaysShowsTheDaysLeftToBothAccounts() {
        shareWithFriend(R.id.vShareDays_7day);
        String daysLeft = app.top().getString(R.string.str_remaining_days);
        openShare();
        app.picture("settings-share");
        // (?s) lets the dot match line breaks, so the whole screen text is searched; 6 or 7 days
        // left are both accepted.
        assertTrue(app.screenText(), app.screenText().matches("(?s).*[67] " + daysLeft + ".*"));

        // Logging out the owner lets the friend sign in on the same app.
        SettingsTestEnv.logOut();
        // The friend's device settings must show the same days left.
        AppDriver friend = SettingsTestEnv.deviceSettingsFromMain(FRIEND, "secret2");
        friend.picture("settings-device-shared");
        assertTrue(friend.screenText(), friend.screenText().matches("(?s).*[67] " + daysLeft + ".*"));

        // the friend's device list marks the camera as shared with them
        friend.back();
        friend.picture("main-device-shared");
        // The shared mark is a literal English text, not a string resource.
        assertEquals("Shared", ((android.widget.TextView) friend.seen(friend.view(R.id.vShareState))).getText().toString());
    }

    @Test
    public void aShareUntilACustomEndDateShowsItsDaysLeft() {
        // the last day of the month the calendar shows first (tomorrow's, the first day it takes)
        LocalDate first = LocalDate.now().plusDays(1);
        // The last day of that month; if tomorrow is day 30 of a 30-day month, end is tomorrow and
        // days is 1.
        LocalDate end = first.withDayOfMonth(first.lengthOfMonth());
        // Days from today to the end date, the count the label should start with.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), end);
        shareWithFriend(R.id.vShareDays_custom, setting -> {
            tapDay((DatePicker) SettingsTestEnv.dialogView(setting, R.id.vCustomDatePicker), end.getDayOfMonth());
            app.picture("settings-share-custom-date");
            app.clickText(setting.getString(R.string.str_confirm));
            String label = ((android.widget.TextView) setting.findViewById(R.id.vCustomText)).getText().toString();
            // The label under the custom card starts with the day count and a space.
            assertTrue(label, label.startsWith(days + " "));
        });
        String daysLeft = app.top().getString(R.string.str_remaining_days);
        openShare();
        // Either days or days - 1 is accepted, depending on how the share list counts the
        // remaining days.
        assertTrue(app.screenText(), app.screenText().matches("(?s).*(" + (days - 1) + "|" + days + ") " + daysLeft + ".*"));
    }

    /** Taps that day of the month the calendar shows, where the calendar draws it. */
    private void tapDay(DatePicker calendar, int day) {
        // The calendar's month view is a platform view, found by the platform's "month_view" id.
        View month = calendar.findViewById(Resources.getSystem().getIdentifier("month_view", "id", "android"));
        Rect bounds = new Rect();
        try {
            // The platform's getBoundsForDay fills the Rect with where that day is drawn; it is
            // not public, so reflection is used.
            java.lang.reflect.Method at = month.getClass().getDeclaredMethod("getBoundsForDay", int.class, Rect.class);
            at.setAccessible(true);
            at.invoke(month, day, bounds);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // A drag that starts and ends at the same point acts as a tap at the day's center.
        app.drag(month, bounds.exactCenterX(), bounds.exactCenterY(), bounds.exactCenterX(), bounds.exactCenterY());
    }
}
