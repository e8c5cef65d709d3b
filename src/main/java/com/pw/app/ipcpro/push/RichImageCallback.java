/*
 * Receives the bytes downloaded for a rich push image and passes them, with the error code, to a
 * RichImageTask queued through ThreadExeUtil.execGlobal. The fields keep the helper, title,
 * already-unescaped message, type and redirect URL that the task needs to post a notification.
 */
package com.pw.app.ipcpro.push;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.thread.ThreadExeUtil;

/**
 * 富文本图片下载回调
 */
class RichImageCallback implements ICallback<byte[]> {
    final NotificationHelper owner;
    final String              title;
    final String              message;
    final int                 type;
    final String              redirectUrl;

    /**
     * 创建实例.
     *
     * @param title       标题.
     * @param message     内容.
     * @param type        类型.
     * @param redirectUrl 跳转地址.
     */
    RichImageCallback(NotificationHelper owner,
                             String title, String message, int type, String redirectUrl) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.type = type;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onCallback(byte[] obj, int errorCode, String errorReason, Object object) {

        // errorReason and object are not forwarded.
        ThreadExeUtil.execGlobal("PushNotify", new RichImageTask(this, obj, errorCode));
    }

}
