/*
 * Opens the cloud video list screen for one device. The static start method first points the
 * shared device-setting and play repositories at that device, switches play state to cloud
 * playback at the given time, notifies play-state listeners and sets the play manager's type. Only
 * then does it launch the activity, passing the same values as extras. The activity itself passes
 * back presses and real orientation changes to its presenter, and falls back to default back
 * handling while no presenter is set.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoList;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;

public class ActivityCloudVideoList extends ActivityWithPresenter {
    private static final String TAG = "ActivityCloudVideoList";

    public static void start(Context context, int deviceId, long time, boolean playWhenStart) {
        LogUtil.d("[ActivityCloudVideoList]start() called with: context = [" + context + "]" +
                ", deviceId = [" + deviceId + "], time = [" + time + "], playWhenStart = [" + playWhenStart + "]");
        // 更新设备ID相关信息
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);

        // The repositories are updated before startActivity, so their state already names this
        // device and cloud playback when the intent is sent.
        DataRepoPlay.getInstance().changeCloudPlayback(time);
        DataRepoPlay.getInstance().notifyPlayStateChange();
        PwPlayManager.getInstance().changePlayType(11);

        Intent intent = new Intent(context, ActivityCloudVideoList.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("time", time);
        intent.putExtra("play_when_start", playWhenStart);
        context.startActivity(intent);
    }

    /**
     * Starts as portrait. onConfigurationChanged compares against it, so the presenter rebuilds
     * its fragment only when the orientation really changes and not on other configuration
     * changes.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    PresenterCloudVideoList presenter;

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

        // Orientation is read from the activity's resources after super has handled the new
        // configuration.
        int orientation2 = getResources().getConfiguration().orientation;

        LogUtil.d("[ActivityCloudVideoList]" +
                "onConfigurationChanged() orientation = [" + orientation2 + "] newConfig = [" + newConfig + "]");

        if (orientation2 != lastOrientation) {
            lastOrientation = orientation2;
            if (presenter != null) {
                presenter.setFragment();
            }
        }
    }
}
