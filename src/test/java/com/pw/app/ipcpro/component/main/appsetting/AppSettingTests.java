package com.pw.app.ipcpro.component.main.appsetting;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.api.NativeCloud;

import org.robolectric.RuntimeEnvironment;

/**
 * The app settings tests start from the "Me" tab of the main screen, reached as a user reaches
 * it: the app is started, the account logs in through the login screen, the tab is tapped.
 */
public final class AppSettingTests {
    public static final String PASSWORD = "secret1";

    private AppSettingTests() {
    }

    public static AppDriver openMe(String account) {
        NativeCloud.reset();
        AppDriver app = AppDriver.startLoggedIn(account, PASSWORD);
        app.clickText(text("str_me"));
        return app;
    }

    /** The app's string of that name. */
    public static String text(String name) {
        return RuntimeEnvironment.getApplication().getString(AppDriver.id(name, "string"));
    }
}
