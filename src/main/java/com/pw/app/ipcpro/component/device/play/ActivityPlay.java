/*
 * Opens the live play screen for one device. start points the shared device repositories at the
 * device, switches play state to real-time play and notifies listeners before it launches the
 * activity with the device id and split-screen flag as extras. Back presses are not handled here
 * but posted as an event to the activity-scoped VmPlay view model. An orientation change makes the
 * presenter rebuild its fragment, and setLastOrientation lets other code sync the tracked
 * orientation so a later change is not counted as a rotation.
 */
package com.pw.app.ipcpro.component.device.play;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.presenter.device.play.PresenterPlay;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;

public class ActivityPlay extends ActivityWithPresenter implements IActivityPlay {
    private static final String TAG = "ActivityPlay";

    public static void start(Context context, int dev, boolean splitScreen) {
        LogUtil.d("[ActivityPlay]start() dev = [" + dev + "], splitScreen = [" + splitScreen + "]");
        // 更新设备ID相关信息
        DataRepoDeviceSetting.getInstance().setDeviceId(dev);
        DataRepoPlay.getInstance().setSelectDeviceId(dev);

        DataRepoPlay.getInstance().changeRealPlay();
        DataRepoPlay.getInstance().notifyPlayStateChange();

        Intent intent = new Intent(context, ActivityPlay.class);
        intent.putExtra("device_id", dev);
        intent.putExtra("split_screen", splitScreen);
        context.startActivity(intent);
    }

    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    PresenterPlay presenter;

    @Override
    public void onBackPressed() {
        // ViewModelProvider returns the same VmPlay instance for this activity on each call, so
        // observers of liveDataOnPressBack decide what back does. super.onBackPressed is never
        // called here, so the activity does not finish by itself.
        final VmPlay vm = new ViewModelProvider(this).get(VmPlay.class);
        vm.liveDataOnPressBack.postValue(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation2 = getResources().getConfiguration().orientation;

        DebugLogger.log(TAG + ", onConfigurationChanged, orientation: %d, newConfig: %s", orientation2, newConfig);

        if (orientation2 != lastOrientation) {
            lastOrientation = orientation2;
            // presenter is used without a null check, so it must be set before any orientation
            // change arrives.
            presenter.setFragment();
        }
    }

    public void setLastOrientation(int orientation) {
        lastOrientation = orientation;
    }
}
