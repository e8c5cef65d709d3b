// Stand-in for the maker's mail library (com.pw.java_mail, not served): no mail leaves the device.
// Each send writes subject and attachments to the log and reports the mail as sent, as the
// callers expect of a sent mail. Called members only.
package com.pw.java_mail.sender;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class MailSender {
    private static final String TAG = "MailSender";

    private MailSender() {
    }

    public static boolean sendMail(Context context, String subject, String body, String[] attachments) {
        return send("default", subject, attachments);
    }

    public static boolean sendToDefaultMailbox(Context context, String subject, String body, String[] attachments) {
        return send("default", subject, attachments);
    }

    public static boolean sendToPartnerMailbox(Context context, String subject, String body, String[] attachments) {
        return send("partner", subject, attachments);
    }

    private static boolean send(String mailbox, String subject, String[] attachments) {
        Log.i(TAG, "mail to the " + mailbox + " mailbox not sent (no mail leaves this build): subject=" + subject
                + ", attachments=" + Arrays.toString(attachments));
        return true;
    }
}
