/*
 * Receives the bytes downloaded for an encrypted push image and passes them, with the error code,
 * to an EncryptedImageTask queued through ThreadExeUtil.execGlobal. The fields keep the helper,
 * device, title, message, type and image URL for that task.
 */
package com.pw.app.ipcpro.push;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.thread.ThreadExeUtil;

/**
 * 加密图片下载回调
 */
class EncryptedImageCallback implements ICallback<byte[]> {
    final NotificationHelper owner;
    final int                deviceId;
    final String             title;
    final String             message;
    final int                type;
    final String             imageUrl;

    EncryptedImageCallback(NotificationHelper owner,
                          int deviceId, String title, String message, int type,
                          String imageUrl) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.title = title;
        this.message = message;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCallback(byte[] obj, int errorCode, String errorReason, Object object) {

        // errorReason and object are dropped, and null bytes still produce a task.
        ThreadExeUtil.execGlobal("PushNotify", new EncryptedImageTask(this,obj, errorCode));
    }
}
