package com.pw.app.ipcpro.component.common.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nexhthome.testing.AppDriver;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback from the app settings tab: a type and a text are sent (the mail is a stand-in that
 * sends nothing; the app's log archive goes to the cloud); a feedback without text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithTypeAndTextIsSent() {
        AppDriver app = AppSettingTests.openMe("feedback@mail.example");
        app.clickText(AppSettingTests.text("str_feedback"));
        assertEquals(ActivityFeedback.class, app.top().getClass());

        app.click(AppDriver.id("vSelectType"));
        app.clickText(AppSettingTests.text("str_feedback_play"));
        app.setText(AppDriver.id("vContent"), "The picture freezes at night");
        app.click(AppDriver.id("vSend"));

        assertEquals(AppSettingTests.text("str_thanks_for_your_proposal"), AppDriver.lastToast());
        assertEquals(1, NativeCloud.cloudObjectNames("feedback/").size());
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        AppDriver app = AppSettingTests.openMe("feedback2@mail.example");
        app.clickText(AppSettingTests.text("str_feedback"));
        app.click(AppDriver.id("vSelectType"));
        app.clickText(AppSettingTests.text("str_feedback_play"));
        app.click(AppDriver.id("vSend"));

        assertEquals(AppSettingTests.text("str_feedback_content_hint"), AppDriver.lastToast());
        assertEquals(ActivityFeedback.class, app.top().getClass());
        assertTrue(NativeCloud.cloudObjectNames("feedback/").isEmpty());
    }
}
