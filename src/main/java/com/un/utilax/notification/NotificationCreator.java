package com.un.utilax.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Builds an alarm notification: title and message, dismissed when tapped, and the picture shown
 * large when there is one.
 */
public class NotificationCreator {

    public static Notification create(Context context, String channelId, int smallIcon, String title, String message, Bitmap picture) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        }
        return builder.build();
    }
}
