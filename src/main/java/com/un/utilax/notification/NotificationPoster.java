package com.un.utilax.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Shows a notification under an id; a later one with the same id replaces it. Without the user's
 * leave to notify, the system drops it.
 */
public class NotificationPoster {

    @SuppressLint("MissingPermission")
    public static void post(Context context, int id, Notification notification) {
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
