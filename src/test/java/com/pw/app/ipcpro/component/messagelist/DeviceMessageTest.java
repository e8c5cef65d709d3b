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
        MainScreenSteps.accountWithCameras("CAM0001");
        NativeCloud.sendPromotion(MainScreenSteps.ACCOUNT, 501, TEMPLATE, "2026-01-05 10:00:00");
        AppDriver app = MainScreenSteps.openMainScreen("CAM0001");
        for (int i = 0; i < 50 && app.find(AppDriver.id("vDeviceMessageNum")) == null; i++) {
            app.settle();
        }
        assertEquals("1", ((TextView) app.view(AppDriver.id("vDeviceMessageNum"))).getText().toString());

        app.click(AppDriver.id("vDeviceMessage"));
        MainScreenSteps.waitForText(app, "Winter sale");

        assertEquals(ActivityDeviceMessage.class, app.top().getClass());
        app.picture("messagelist");
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Cloud plans at half price"));

        app.clickText("Winter sale");

        assertEquals(ActivityMoreMessage.class, app.top().getClass());
        assertEquals(LINK, app.top().getIntent().getStringExtra("redirect_url_real"));
    }

    @Test
    public void aMessageWhoseTimeIsInAnotherFormatStillOpensItsLink() throws Exception {
        MainScreenSteps.accountWithCameras("CAM0001");
        NativeCloud.sendPromotion(MainScreenSteps.ACCOUNT, 502, TEMPLATE, "2026-01-05T10:00:00Z");
        AppDriver app = MainScreenSteps.openMainScreen("CAM0001");
        for (int i = 0; i < 50 && app.find(AppDriver.id("vDeviceMessageNum")) == null; i++) {
            app.settle();
        }
        app.click(AppDriver.id("vDeviceMessage"));
        MainScreenSteps.waitForText(app, "Winter sale");

        app.clickText("Winter sale");

        assertEquals(ActivityMoreMessage.class, app.top().getClass());
        assertEquals(LINK, app.top().getIntent().getStringExtra("redirect_url_real"));
    }
}
