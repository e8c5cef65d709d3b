package com.pw.app.ipcpro.component.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.api.NativeCloud;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the main screen's tests: an account with cameras bound to it, the main screen reached
 * by logging in, and taps in its lists.
 */
public class MainScreenSteps {

    public static final String ACCOUNT = "owner@mail.example";
    public static final String PASSWORD = "secret1";

    /**
     * Creates the account and binds the cameras to it through the SDK (AP bind), as the bind
     * screens leave them. Returns the cameras' ids.
     */
    public static List<Integer> accountWithCameras(String... serials) throws Exception {
        AppDriver.signUpAccount(ACCOUNT, PASSWORD);
        assertEquals("suc", AppDriver.sdkLogin(ACCOUNT, PASSWORD));
        List<Integer> ids = new ArrayList<>();
        for (String sn : serials) {
            NativeCloud.powerOnCamera(sn, "PW0000000-D");
            ids.add(AppDriver.sdkBind());
        }
        return ids;
    }

    /**
     * Starts the app and logs in through its login screen; on the main screen, takes the notice
     * shown over it on a new login (the brand notice) and waits for the device list.
     */
    public static AppDriver openMainScreen(String firstCamera) {
        AppDriver app = AppDriver.startLoggedIn(ACCOUNT, PASSWORD);
        String start = RuntimeEnvironment.getApplication().getString(R.string.label_start);
        if (app.screenText().contains(start)) {
            app.picture("main-brand-notice");
            // the old brand's card turns to the new brand's, whose Start closes the notice
            app.clickText(RuntimeEnvironment.getApplication().getString(R.string.label_continue));
            app.pass(java.time.Duration.ofSeconds(2));
            app.clickText(start);
        }
        app.showsDevice(firstCamera);
        return app;
    }

    /** The user logs out, as the app does, so the next test finds none of this one's caches. */
    public static void logOut() {
        BizFlowUser.logout(RuntimeEnvironment.getApplication());
    }

    /** Lets the app work until the screen shows the text (lists come from the cloud). */
    public static void waitForText(AppDriver app, String text) {
        for (int i = 0; i < 50 && !app.screenText().contains(text); i++) {
            app.settle();
        }
    }

    /** Taps the view in the row of the list that shows the text. */
    public static void clickInList(AppDriver app, int listId, String rowText, int viewId) {
        RecyclerView list = app.view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, rowText)) {
                // a moment after the last tap, as a user taps (taps in quick succession are dropped)
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
                app.tap(row.findViewById(viewId));
                return;
            }
        }
        throw new AssertionError("No row \"" + rowText + "\":\n" + app.screenText());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
