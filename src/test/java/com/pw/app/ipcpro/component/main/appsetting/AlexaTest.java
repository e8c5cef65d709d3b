package com.pw.app.ipcpro.component.main.appsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.AlexaLinking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Alexa from the app settings tab: the page signs in to the account-linking server and opens the
 * Alexa sign-in page; back from it, the account is linked, then unlinked, each state shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AlexaTest {

    @Test
    public void accountIsLinkedAndUnlinked() {
        AlexaLinking.start();
        AppDriver app = AppSettingTests.openMe("alexa@mail.example");
        app.clickText(AppSettingTests.text("str_voice_access_alexa"));
        assertEquals(ActivityAppSettingAlexa.class, app.top().getClass());
        int userId = AppClient.getInstance(RuntimeEnvironment.getApplication()).getUserId();

        // The page signs in to the linking server and opens the Alexa sign-in page in the browser.
        until(app, () -> app.history().get(app.history().size() - 1).contains(Intent.ACTION_VIEW));
        // The user signs in there; the browser returns to the running page, which the app declares.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(AlexaLinking.allow()));
        ActivityInfo page = app.top().getPackageManager().resolveActivity(back, 0).activityInfo;
        app.launch(back.setClassName(page.packageName, page.name)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        app.comeBack();
        shows(app, "str_alexa_want_bind_content", "str_alexa_enable");

        app.click(AppDriver.id("vFuncButton"));
        shows(app, "str_alexa_have_bind_content", "str_alexa_disable");
        assertTrue(AlexaLinking.isLinked(userId));
        app.picture("appsetting-alexa");

        app.click(AppDriver.id("vFuncButton"));
        shows(app, "str_alexa_unbind", "str_alexa_enable");
        assertFalse(AlexaLinking.isLinked(userId));
    }

    /** Settles until the page shows both words. */
    private static void shows(AppDriver app, String content, String button) {
        String a = AppSettingTests.text(content);
        String b = AppSettingTests.text(button);
        until(app, () -> app.screenText().contains(a) && app.screenText().contains(b));
    }

    /** The app's requests run on the network's threads: settles until the condition holds (10 s at most). */
    private static void until(AppDriver app, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertTrue(app.screenText(), condition.getAsBoolean());
    }
}
