/*
 * Turns the result of a rich image download into a notification. It decodes the bytes as a plain
 * bitmap with no decryption and builds an alarm-channel notification. It then posts through
 * showRedirectNotification, so the tap intent carries the redirect URL. run() only forwards the
 * stored bytes and error code.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import android.app.Notification;
import android.graphics.Bitmap;

import com.nexhthome.R;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.notification.NotificationCreator;

/**
 * 富文本图片结果转通知
 */
class RichImageTask implements Runnable {
    final RichImageCallback          callback;
    final byte[]                     imageBytes;
    final int                        errorCode;
    RichImageTask(RichImageCallback callback, byte[] imageBytes, int i) {
        this.callback = callback;
        this.imageBytes = imageBytes;
        this.errorCode = i;
    }

    /**
     * 显示通知.
     */
    private void buildRichNotification(byte[] obj, int errorCode) {
        Bitmap bitmap = null;
        if (null != obj) {
            bitmap = BizBitmapUtil.decodeByteArray(obj);
        }

        // An empty URL or a failed Glide load arrives as null bytes with error code -1. This is
        // only logged, and the notification is posted without a picture.
        if (null == bitmap) {
            LogUtil.i( "[Push]%s:onCallback: bitmap is null. errorCode = %d.",NotificationHelper.class.getSimpleName(), errorCode);
        }

        Notification notification = NotificationCreator.create(callback.owner.context,
                ResourceUtils.getString(callback.owner.context, R.string.notify_channel_id_alarms),
                R.drawable.ic_notification, callback.title, callback.message, bitmap);

        // 显示通知.
        callback.owner.showRedirectNotification(callback.type, callback.title, callback.message, callback.redirectUrl, notification);

    }

    @Override
    public void run() {
        buildRichNotification(imageBytes, errorCode);
    }

}
