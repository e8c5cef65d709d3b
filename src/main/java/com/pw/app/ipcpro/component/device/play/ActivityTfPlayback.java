/*
 * Opens TF card playback for one device at a given time. start sets the shared repositories to
 * that device and to TF playback at that time, notifies play-state listeners, and then starts the
 * activity with the device id, time and play mode as extras under key_ names. Back presses go to
 * the presenter when one is set, otherwise to the default handling.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlayback;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;

public class ActivityTfPlayback extends ActivityWithPresenter {

    public final static int PLAY_MODE_RECORD = 1;// 数据
    public final static int PLAY_MODE_ALARM = 2;// 告警

    private static final String TAG = "ActivityPlayback";

    public static void start(Context context, int dev, long time, int playMode) {
        LogUtil.d("[ActivityPlayback]start() called with: context = [" + context + "]" +
                ", deviceId = [" + dev + "], playMode = [" + playMode + "], time = [" + time + "]");
        // 更新设备ID相关信息
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        DataRepoPlay.getInstance().setSelectDeviceId(dev);

        DataRepoPlay.getInstance().changeTfPlayback(time);
        DataRepoPlay.getInstance().notifyPlayStateChange();

        Intent intent = new Intent(context, ActivityTfPlayback.class);
        intent.putExtra("key_device_id", dev);
        intent.putExtra("key_alarm_time", time);
        intent.putExtra("key_play_mode", playMode);
        context.startActivity(intent);
    }

    PresenterTfPlayback presenter;

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.d("[ActivityPlayback]" +
                "onConfigurationChanged() newConfig = [" + newConfig + "]");

        // Unlike the other play screens, no last orientation is tracked here. Any configuration
        // change, whether a rotation or not, makes the presenter rebuild its fragment.
        if (presenter != null) {
            presenter.setFragment();
        }
    }
}
