/*
 * Handles Firebase Cloud Messaging callbacks. Message data is logged and passed to a
 * NotificationHelper, and a new token starts a fresh upload of the push token to the server.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FcmService extends FirebaseMessagingService
{

    /**
     * Created lazily on the first message and reused for later messages on this service instance.
     */
    private NotificationHelper dispatcher;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        LogUtil.info("[Push]FcmService:onMessageReceived time=%s", base.util.time.format.TimeFormatter.formatTime(remoteMessage.getSentTime()));
        Map data = remoteMessage.getData();
        LogUtil.debug("[Push]Fcm received Data = [ " + data + " ].");
        if (dispatcher == null)
        {
            dispatcher = new NotificationHelper(this);
        }

        // 2 is the push type code used for FCM
        dispatcher.onNotificationMapReceived(2, data);
    }


    @Override
    public void onNewToken(@NonNull String token)
    {
        super.onNewToken(token);
        LogUtil.info("[Push]FcmService:onNewToken token=%s", token);
        // The token argument is only logged here; the uploader fetches the current token again
        // itself.
        PushTokenUploader.uploadPushToken(null);
    }
}
