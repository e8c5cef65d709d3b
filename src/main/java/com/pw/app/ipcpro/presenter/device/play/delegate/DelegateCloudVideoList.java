/*
 * Forwards the controls of a cloud video list screen to its view model: play speed, pause and
 * resume, audio, snapshot capture, stopping or cancelling a recording, and download. init must run
 * first, because every other method uses the stored view model and activity. Capture and download
 * first ask for scoped storage permission and go ahead only when the callback reports true;
 * capture then runs on a global worker and shows a success or failure toast.
 */
package com.pw.app.ipcpro.presenter.device.play.delegate;

import base.lang.util.BooleanUtil;
import com.pw.sqlite.util.LogUtil;

import android.content.res.Configuration;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.ext.itf.OnFloatResult;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.Objects;

public class DelegateCloudVideoList {
    private static final String TAG = "DelegateCloudVideoList";

    private VmCloudVideoList mActivityVm;
    private FragmentActivity mFragmentActivity;

    /**
     * Null arguments throw a NullPointerException with the given message, so a delegate is never
     * left half set up.
     */
    public void init(VmCloudVideoList vm, FragmentActivity activity) {
        Log.d(TAG, "init() called with: activityVm = [" + vm + "], activity = [" + activity + "]");
        Objects.requireNonNull(vm, "vm must not null.");
        Objects.requireNonNull(activity, "activity must not null.");
        mActivityVm = vm;
        mFragmentActivity = activity;
    }

    public void callChangePlaySpeed() {
        // Uses 1.0 when the speed live data has no value yet.
        float speed = 1.0f;
        Float speedLd = mActivityVm.mLiveDataPlaySpeed.getValue();
        if (speedLd != null) {
            speed = speedLd.floatValue();
        }
        // Any orientation other than portrait opens the dialog in its landscape form.
        boolean portrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DialogPlaySpeedSelect.newInstance()
                .setLandscape(!portrait)
                .setCurrentSpeed(speed)
                .setOnFloatResult(new OnFloatResult() {
            @Override
            public void onResult(float resultSpeed) {
                // postValue hands the chosen speed to the view model's observers on the main
                // thread later, not right away.
                mActivityVm.mLiveDataPlaySpeed.postValue(resultSpeed);
            }
        })
                .show(mFragmentActivity);
    }

    /**
     * Returns the paused state read back from the view model after the toggle.
     */
    public boolean switchPauseResume() {
        LogUtil.info("[DelegateCloudVideoList]changePausedAndResume() called");
        if (mActivityVm.isPaused()) {
            mActivityVm.resume();
        } else {
            mActivityVm.pause();
        }
        return mActivityVm.isPaused();
    }

    public void switchVoice() {
        Boolean audioEnabled = mActivityVm.isAudioEnabled();
        // With an unknown audio state nothing is toggled.
        if (audioEnabled == null) {
            LogUtil.info("[DelegateCloudVideoList]vPlayFunction: voice_on audioEnabled == null.");
            return;
        }
        mActivityVm.setAudioEnabled(!audioEnabled);
    }

    public void capture() {
        BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
            private void captureAsync() {
                // The capture runs off the calling thread on the global executor, under the name
                // "CaptureImage".
                ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = mActivityVm.getDeviceId();
                        boolean capSuc = DeviceRecordHelper.captureImage(mFragmentActivity, deviceId);
                        int resId = capSuc ? R.string.str_success : R.string.str_failed;
                        ToastUtil.show(mFragmentActivity, resId);
                    }
                });
            }

            @Override
            public void onCallback(Boolean suc, int code, String msg, Object extra) {
                if (BooleanUtil.isTrue(suc)) {
                    captureAsync();
                }
            }
        });
    }

    public void checkStopRecord(boolean stopAfterSaveToDisk) {
        int deviceId = mActivityVm.getDeviceId();
        // The record state may be null; it is passed on unchanged with the device id and the flag.
        Integer recordStatus = mActivityVm.getRecordState();
        mActivityVm.checkStopRecord(deviceId, recordStatus, stopAfterSaveToDisk);
    }

    public void cancelRecord() {
        mActivityVm.cancelRecord();
    }

    public void download() {
        // Download starts only when the permission callback reports true; otherwise nothing
        // happens.
        BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean suc, int code, String msg, Object extra) {
                if (BooleanUtil.isTrue(suc)) {
                   mActivityVm.download();
                }
            }
        });
    }
}
