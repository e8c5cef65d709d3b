/*
 * Turns an intent's integer "type" extra into one of three fixed local notifications.
 * onHandleIntent reads the extra on the IntentService worker thread and picks a push method. Each
 * push method logs, then posts a Runnable to the main-thread handler, which builds a
 * NotificationHelper and hands it a fixed title and body; the two rich types also pass two URLs.
 * Type 0, a missing extra and a null intent all lead to the alarm notification, while any value
 * other than 0, 11 or 13 posts nothing.
 */
package com.pw.app.ipcpro.push;

import com.pw.sqlite.util.LogUtil;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public class InternalPushService extends IntentService {

    /**
     * Bound to the main looper so notification work runs off the IntentService worker thread;
     * posted Runnables can still run after onHandleIntent has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * No-argument constructor the platform uses to create the service; the elapsed-realtime count
     * is turned into a string and becomes the worker thread's name.
     */
    public InternalPushService() {
        this(SystemClock.elapsedRealtime() + "");
    }

    public InternalPushService(String name) {
        super(name);
    }


    private void pushAlarm() {
        LogUtil.i("%s:pushAlarm() called", "InternalPushService");
        handler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                // The first argument 0 is the same value as the intent type that selects this
                // method.
                notificationHelper.dispatchNotification(0, "告警", "您有一个告警信息，设备名称:001406A8E5E2A3F", null, 0, null);
            }
        });
    }

    private void pushRich() {
        LogUtil.i("%s:pushRich() called", "InternalPushService");
        handler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                // Type 11 is passed through as the first argument; unlike the alarm, this call
                // supplies an image URL and a second URL.
                notificationHelper.dispatchNotification(11, "标题", "您有一个服务器的推送消息，请查看详情", "http://192.168.10.215/alarm/image/download/EYQDJIdWBeqZ6tQqP8FQYO8psUZKEkD5lJIQqC5Yjo4", 0, "https://www/baidu.com?title=百度");
            }
        });
    }

    private void pushRichImage() {
        LogUtil.i("%s:pushRich() called", "InternalPushService");
        handler.post(new Runnable() {
            @Override
            public void run() {
                NotificationHelper notificationHelper = new NotificationHelper(InternalPushService.this);
                notificationHelper.dispatchNotification(13, "标题", "您有一个服务器的推送消息，请查看详情", "http://n1-q.mafengwo.net/s10/M00/2F/CB/wKgBZ1idKsOAMRKlADToHwDoUGo761.png", 0, "https://www.baidu.com?title=百度");
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.fi("InternalPushService:onHandleIntent() called with: intent = [" + intent + "]");
        // Starts at 0 so that a null intent, or one without the extra, still posts the alarm
        // notification.
        int type = 0;
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }

        // Only 0, 11 and 13 are handled; any other value falls through the switch with no
        // notification.
        switch (type) {
            case 0://告警消息
                pushAlarm();
                break;
            case 11:
                pushRich();
                break;
            case 13:
                pushRichImage();
                break;
        }

    }

}
