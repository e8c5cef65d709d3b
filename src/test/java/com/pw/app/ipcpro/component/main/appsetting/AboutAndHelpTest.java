/*
 * From the Me tab, opens About, checks the version text, and follows the user agreement into the
 * web page activity, where it checks the URL that was loaded. It then goes back to the Me tab,
 * opens Help and checks that its web page is shown. webView finds the activity's WebView through
 * AppDriver.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.common.ActivityWebManual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About shows the app's version and opens the user agreement page; help opens the manual page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    @Test
    public void aboutShowsVersionAndOpensAgreementAndHelpOpensManual() {
        AppDriver app = AppSettingTests.openMe("about@mail.example");
        app.clickText(AppSettingTests.text("str_about"));
        assertEquals(ActivityAppSettingAbout.class, app.top().getClass());
        // The version text is fixed here, so this check has to change whenever the app's version
        // name or code changes.
        assertTrue(app.screenText(), app.screenText().contains("v7.5.1.4(168)"));
        app.picture("appsetting-about");

        app.clickText(AppSettingTests.text("str_user_agreement"));
        assertEquals(ActivityWebManual.class, app.top().getClass());
        // Reads the last URL the WebView was asked to load through Robolectric's shadow.
        String url = shadowOf(webView(app.top())).getLastLoadedUrl();
        assertTrue(url, url.contains("/Index/showFile?filetype=provision"));

        // The first back leaves the agreement page and the second leaves About, which returns to
        // the Me tab where Help is tapped.
        app.back();
        app.back();
        app.clickText(AppSettingTests.text("str_help"));
        assertEquals(ActivityAppSettingHelp.class, app.top().getClass());
        app.seen((View) webView(app.top()).getParent());
        app.picture("appsetting-help");
    }

    private static WebView webView(Activity activity) {
        return AppDriver.find(activity, WebView.class);
    }
}
