/*
 * Home screen for local mode that mirrors the main screen's exit and playback handling: a second
 * back press within two seconds exits, and a relaunch with isGoPlay opens playback through
 * ThreadExeUtil.
 */
package com.pw.app.ipcpro.component.main;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.presenter.main.PresenterNoNetLogin;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

public class ActivityNoNetLogin extends ActivityWithPresenter {

    PresenterNoNetLogin presenter;
    private final String TAG = ActivityNoNetLogin.class.getSimpleName();


    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes. lastBackTime
        // starts at 0, so the first press only warns unless the device booted less than two
        // seconds ago.
        long current = SystemClock.elapsedRealtime();
        if (current - lastBackTime < 2 * 1000) {
            finishAffinity();
        } else {
            ToastUtil.show(this, R.string.str_exit_warn);
        }
        lastBackTime = current;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the double-press logic and is consumed, so the default handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isGoPlay = intent.getBooleanExtra("isGoPlay", false);
        if (isGoPlay) {
            // The device id is read when the task runs rather than when the intent arrives.
            ThreadExeUtil.execGlobal("gotoPlay", new Runnable() {
                @Override
                public void run() {
                    int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    ActivityPlay.start(ActivityNoNetLogin.this, deviceId, false);
                }
            });

        }
    }
}
