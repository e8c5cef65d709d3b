/*
 * Sends one promotion for the test account through NativeCloud, opens the main screen and follows
 * the message from the count badge to the message list and on to the page for its link. Both tests
 * share mainScreenWithPromotion and differ only in the message id and the format of the time
 * string; NativeCloud is reset before, and the account logged out after, every test.
 */
package com.pw.app.ipcpro.component.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.main.MainScreenSteps;
import com.pw.sdk.api.NativeCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages the operator sends the user: counted on the device list, listed on the message
 * page, each opening its link.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessageTest {

    static final String LINK = "https://shop.example/winter";
    /**
     * The body is JSON whose en field is itself a JSON string, escaped twice, holding the theme
     * and content shown in the list; redirect_url_real carries LINK, which the message page must
     * hand on unchanged.
     */
    static final String TEMPLATE = "{\"en\":\"{\\\"theme\\\":\\\"Winter sale\\\",\\\"content\\\":\\\"Cloud plans at half price\\\"}\","
            + "\"t_state\":\"1\",\"url_image_en\":\"\",\"url_image_zh\":\"\",\"redirect_url_real\":\"" + LINK + "\"}";

    @Before
    public void cloud() {
        NativeCloud.reset();
    }

    @After
    public void logOut() {
        MainScreenSteps.logOut();
    }

    @Test
    public void aMessageIsCountedListedAndOpensItsLink() throws Exception {
        AppDriver app = mainScreenWithPromotion(501, "2026-01-05 10:00:00");
        // The badge shows the count as text, so one promotion reads "1".
        assertEquals("1", ((TextView) app.view(AppDriver.id("vDeviceMessageNum"))).getText().toString());

        app.click(AppDriver.id("vDeviceMessage"));
        MainScreenSteps.waitForText(app, "Winter sale");

        assertEquals(ActivityDeviceMessage.class, app.top().getClass());
        app.picture("messagelist");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Cloud plans at half price"));

        app.clickText("Winter sale");

        assertEquals(ActivityMoreMessage.class, app.top().getClass());
        // The link reaches the next page as an intent extra named like the JSON key it came from.
        assertEquals(LINK, app.top().getIntent().getStringExtra("redirect_url_real"));
    }

    @Test
    public void aMessageWhoseTimeIsInAnotherFormatStillOpensItsLink() throws Exception {
        // Same path as above, but the time is in ISO 8601 form ending in Z rather than date, space
        // and time.
        AppDriver app = mainScreenWithPromotion(502, "2026-01-05T10:00:00Z");
        app.click(AppDriver.id("vDeviceMessage"));
        MainScreenSteps.waitForText(app, "Winter sale");

        app.clickText("Winter sale");

        assertEquals(ActivityMoreMessage.class, app.top().getClass());
        assertEquals(LINK, app.top().getIntent().getStringExtra("redirect_url_real"));
    }

    /**
     * The main screen of an account with a camera and one promotion sent at the given time, once
     * the message count shows.
     */
    private static AppDriver mainScreenWithPromotion(int id, String time) throws Exception {
        MainScreenSteps.accountWithCameras("CAM0001");
        // The promotion is sent before the main screen opens, so it is already there when the app
        // first asks.
        NativeCloud.sendPromotion(MainScreenSteps.ACCOUNT, id, TEMPLATE, time);
        AppDriver app = MainScreenSteps.openMainScreen("CAM0001");
        // Settles the app up to 50 rounds until the count badge exists; after 50 it returns the
        // driver anyway, and the caller's own check on the badge then decides.
        for (int i = 0; i < 50 && app.find(AppDriver.id("vDeviceMessageNum")) == null; i++) {
            app.settle();
        }
        return app;
    }
}
