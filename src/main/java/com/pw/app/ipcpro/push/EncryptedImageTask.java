/*
 * Turns the result of an encrypted image download into a posted notification. When bytes arrived,
 * it decrypts them with the picture key of the callback's device and decodes a bitmap. It then
 * builds an alarm-channel notification and posts it through the owning NotificationHelper. run()
 * only forwards the stored bytes and error code.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import android.app.Notification;
import android.graphics.Bitmap;

import com.nexhthome.R;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.notification.NotificationCreator;

/**
 * 图片解密结果转通知
 */
class EncryptedImageTask implements Runnable {
    final EncryptedImageCallback      callback;
    final byte[]                      imageBytes;
    final int                         errorCode;
    EncryptedImageTask(EncryptedImageCallback callback, byte[] imageBytes, int i) {
        this.callback = callback;
        this.imageBytes = imageBytes;
        this.errorCode = i;
    }

    /**
     * 显示通知.
     */
    private void buildEncryptedNotification(byte[] obj, int errorMessage) {
        Bitmap bitmap = null;

        if (null != obj) {
            // The key is looked up at run time from the last logged-in account's device storage,
            // and is null when no account is saved.
            String key = callback.owner.getPictureKey(callback.deviceId);
            byte[] decryptPicture = BizCryptUtil.decryptPicture(obj, key);
            bitmap = BizBitmapUtil.decodeByteArray(decryptPicture);
        }

        // A missing or undecodable image is only logged, and the notification is still posted
        // without a picture.
        if (null == bitmap) {
            LogUtil.i( "[Push]%s:%s:onCallback: bitmap is null. errorCode = %d.",
                    NotificationHelper.class.getSimpleName(), "PW_APP_ERROR_CODE_NO_IMAGE_WHEN_RECEIVE_RICH_NOTIFICATION", errorMessage);
        }

        Notification notification = NotificationCreator.create(callback.owner.context,
                ResourceUtils.getString(callback.owner.context, R.string.notify_channel_id_alarms),
                R.drawable.ic_notification, callback.title, callback.message, bitmap);

        // 显示通知.
        if (callback.type == 14) {
            // Only type 14 takes the image variant, which also puts the image URL and device id
            // into the tap intent; type 11 gets the plain one.
            callback.owner.showNotificationWithImage(callback.type, callback.title, callback.message, notification,
                    callback.imageUrl, callback.deviceId);
        } else {
            callback.owner.showNotification(callback.type, callback.title, callback.message, notification);
        }
    }

    @Override
    public void run() {
        buildEncryptedNotification(imageBytes,errorCode);
    }
}
