/*
 * Answers whether the user lets the app post notifications, by asking NotificationUtil.
 */
package com.un.utilax.notification;

import android.content.Context;

/**
 * See NotificationUtil.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationUtil.isNotificationEnabled(context);
    }
}
