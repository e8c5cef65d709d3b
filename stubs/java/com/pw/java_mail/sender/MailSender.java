// Stand-in for the maker's mail library (com.pw.java_mail, not served): no mail leaves the device.
// Each mail it is given is kept as a file in a mailbox folder under the app's files
// (files/mailbox/<mailbox>/): the mailbox, the subject, the names of the attachments, then the
// body. It answers whether the mail was kept. Called members only.
package com.pw.java_mail.sender;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class MailSender {
    private static final String TAG = "MailSender";

    private MailSender() {
    }

    public static boolean sendMail(Context context, String subject, String body, String[] attachments) {
        return send(context, "default", subject, body, attachments);
    }

    public static boolean sendToDefaultMailbox(Context context, String subject, String body, String[] attachments) {
        return send(context, "default", subject, body, attachments);
    }

    public static boolean sendToPartnerMailbox(Context context, String subject, String body, String[] attachments) {
        return send(context, "partner", subject, body, attachments);
    }

    private static synchronized boolean send(Context context, String mailbox, String subject, String body, String[] attachments) {
        File dir = new File(context.getFilesDir(), "mailbox/" + mailbox);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "no mailbox folder " + dir);
            return false;
        }
        StringBuilder names = new StringBuilder();
        if (attachments != null) {
            for (String path : attachments) {
                if (path != null) {
                    names.append(names.length() == 0 ? "" : ", ").append(new File(path).getName());
                }
            }
        }
        File mail = new File(dir, System.currentTimeMillis() + "-" + dir.list().length + ".txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mail), StandardCharsets.UTF_8)) {
            out.write("To: " + mailbox + "\nSubject: " + subject + "\nAttachments: " + names + "\n\n" + body + "\n");
            return true;
        } catch (IOException e) {
            Log.w(TAG, "mail not kept: " + mail, e);
            return false;
        }
    }
}
