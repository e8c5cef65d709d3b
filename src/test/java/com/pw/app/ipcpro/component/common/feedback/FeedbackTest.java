package com.pw.app.ipcpro.component.common.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nexhthome.testing.AppDriver;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.app.ipcpro.component.main.appsetting.AppSettingTests;
import com.pw.sdk.api.NativeCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Feedback from the app settings tab: a type and a text are sent (the mail stand-in keeps the mail
 * in the app's mailbox folder; the app's log archive goes to the cloud); a feedback without text
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithTypeAndTextIsSent() throws Exception {
        AppDriver app = AppSettingTests.openMe("feedback@mail.example");
        app.clickText(AppSettingTests.text("str_feedback"));
        assertEquals(ActivityFeedback.class, app.top().getClass());

        app.click(AppDriver.id("vSelectType"));
        app.clickText(AppSettingTests.text("str_feedback_play"));
        app.setText(AppDriver.id("vContent"), "The picture freezes at night");
        app.picture("feedback");
        app.click(AppDriver.id("vSend"));

        assertEquals(AppSettingTests.text("str_thanks_for_your_proposal"), AppDriver.lastToast());
        // The log archive upload is counted by its object name prefix; there must be exactly one.
        assertEquals(1, NativeCloud.cloudObjectNames("feedback/").size());
        String[] kept = mailbox().list();
        assertEquals(1, kept.length);
        String mail = new String(Files.readAllBytes(new File(mailbox(), kept[0]).toPath()), StandardCharsets.UTF_8);
        // The subject is checked with the localized type name, so the chosen type must reach the
        // mail.
        assertTrue(mail, mail.contains("Subject: Android [" + AppSettingTests.text("str_feedback_play") + "]"));
        // Only the archive's file name is compared, since the mail lists the attachment by name.
        assertTrue(mail, mail.contains("Attachments: " + new File(BizFileUtil.getZipLogFullPath(RuntimeEnvironment.getApplication())).getName()));
        assertTrue(mail, mail.contains("content:The picture freezes at night"));
    }

    /** The folder where the mail stand-in keeps the mails to the app maker's mailbox. */
    private static File mailbox() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "mailbox/default");
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        AppDriver app = AppSettingTests.openMe("feedback2@mail.example");
        app.clickText(AppSettingTests.text("str_feedback"));
        app.click(AppDriver.id("vSelectType"));
        app.clickText(AppSettingTests.text("str_feedback_play"));
        app.click(AppDriver.id("vSend"));

        // The refusal reuses the content field's hint text as its toast.
        assertEquals(AppSettingTests.text("str_feedback_content_hint"), AppDriver.lastToast());
        assertEquals(ActivityFeedback.class, app.top().getClass());
        assertTrue(NativeCloud.cloudObjectNames("feedback/").isEmpty());
        // The folder must not exist at all, which shows no mail was even started.
        assertFalse(mailbox().exists());
    }
}
