/*
 * Builds the motion alarm sensitivity row, a four-step seek bar, and keeps it in step with the
 * shared alarm state in DataRepoDeviceSetting. The state must be passed to setPwModAlarmState
 * before getView, which otherwise returns null. Dragging edits the held state and refreshes the
 * shared LiveData so the label follows the thumb. Releasing the thumb runs setAlarmLevel, then
 * setData, which hands commitAlarmState to a global worker that writes to the device through
 * PwSdkManager. The LiveData observer redraws the label and thumb from the held state, and a
 * failed write restores the last committed level.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class AlarmSensitivitySettingsManager
         extends BaseModuleManager
{

    private static final String TAG = "AlarmSensitivityManager";

    /**
     * Working alarm state edited by the seek bar. setPwModAlarmState puts the same object in
     * oriPwMod, and each later assignment of oriPwMod in this class reuses that object, so the two
     * fields stay aliased.
     */
    private PwModAlarmState pwModAlarmState;
    private PwModAlarmState oriPwMod;
    /**
     * Last level known to be on the device, used to roll back the motion level after a failed
     * write; it is 0 when setPwModAlarmState received null.
     */
    private int oriAlarmLevel;
    private FragmentActivity mFragmentActivity;


    @Override
    public View getView(
             ViewGroup container,
             FragmentActivity activity) {
        // Returning null leaves the row out: when the current publish lacks the feature, when no
        // state was set, or (below) when the device is low power.
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        if (pwModAlarmState == null) {
            return null;
        }
        int deviceId = DataRepoDeviceSetting.getInstance()
                .getDeviceId();
        PwDevice device = DataRepoDevices.getInstance()
                .getDevice(deviceId);
        // Kept for the listeners and observer below, which run after getView returns and need a
        // context for strings, dialogs and toasts.
        mFragmentActivity = activity;
        if (ObjectUtil.isNotNull(device)) {
            if (device.isLowPower()) {
                return null;
            }
        }
        LogUtil.d("[%s] initView ", TAG);
        View rootView = AdapterDynamicItem.genView(activity,
                5);
        VhItemAppSettingSeek vh = new VhItemAppSettingSeek(rootView);
        vh.vAll.setPadding(DisplayUtils.dpToPx(mFragmentActivity, 8f), 0, 0, 0);
        vh.vSettingName.setText(mFragmentActivity.getString(R.string.str_sensitivity));
        vh.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        vh.vIcon.setVisibility(View.GONE);
        // Progress 0..3 stands for alarm levels 1..4, with progress = level - 1 and level =
        // progress + 1, so level 3 sits at progress 2.
        vh.vSeek.setMax(3);
        ColorStateList colorStateList = ColorStateList.valueOf(ResourceUtils.getAttrValue(
                mFragmentActivity,
                R.attr.color_default_main));
        vh.vSeek.setThumbTintList(colorStateList);
        vh.vSeek.setProgressTintList(colorStateList);
        LogUtil.d("[%s] afterInit ", TAG);
        // Level 5 lies outside the seek bar's range; store it on the device as 4
        if (pwModAlarmState.getmMotion()
                .getmAlarmLevel() == 5) {
            ThreadExeUtil.execGlobal("setAlarmLevel",
                    new Runnable() {
                        @Override
                        public void run() {
                            pwModAlarmState.getmMotion()
                                    .setmAlarmLevel(
                                             4);
                            // The write runs off the main thread and the LiveData is posted only
                            // on success; on failure the held state still keeps level 4 in memory.
                            if (PwSdkManager.getInstance()
                                    .setAlarmState(deviceId,
                                            device,
                                            pwModAlarmState)) {
                                DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(
                                        pwModAlarmState);
                            }
                        }
                    });
        }
        LogUtil.d("[%s] initViewEvent ", TAG);
        vh.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(
                     SeekBar seekBar,
                     int progress,
                     boolean fromUser) {
                // Only user drags change the model, so the observer's own setProgress call does
                // not loop back into it.
                if (fromUser) {
                    if (pwModAlarmState == null) {
                        return;
                    }
                    // While dragging, the level goes only into the held state, and the LiveData
                    // refresh updates the label live; nothing reaches the device until the thumb
                    // is released.
                    pwModAlarmState.getmMotion()
                            .setmAlarmLevel(
                                     progress + 1);
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.refresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the final progress back to a level (progress 3 gives level 4) and
                // commits it with the progress dialog and toasts enabled.
                int mProgress = seekBar.getProgress() + 1;
                LogUtil.d("[%s] vSeek : OnSeekBarChange"
                                  + " : onStopTrackingTouch setProgress = %d",
                        TAG,
                        mProgress);
                setAlarmLevel(mProgress,
                        true);
            }
        });
        LogUtil.d("[%s] initDataEvent ", TAG);
        DataRepoDeviceSetting.getInstance().compoundAlarmState.observe(mFragmentActivity,
                new ObserverCheck<PwModAlarmState>() {
                    @Override
                    public void onChangeWithCheck(@NonNull PwModAlarmState modState) {
                        // Reads the held state field rather than modState, so the display follows
                        // the object the seek bar edits.
                        int alarmLevel = pwModAlarmState.getmMotion()
                                .getmAlarmLevel();
                        // A stored level of 0 is shown as 1, so the thumb lands at progress 0
                        // instead of -1.
                        if (alarmLevel == 0) {
                            alarmLevel += 1;
                        }
                        // For example, level 2 renders as the sensitivity text, the colon text, 2
                        // and the bracketed low text.
                        vh.vSettingName.setText(
                                String.format(Locale.getDefault(), "%s%s%d%s",
                                        ResourceUtils.getString2(mFragmentActivity,
                                                R.string.str_sensitivity),
                                        ResourceUtils.getString2(mFragmentActivity,
                                                R.string.str_punct_colon),
                                        alarmLevel,
                                        getAlarmLevelExplain(
                                                alarmLevel)));
                        vh.vSeek.setProgress(alarmLevel - 1);
                    }
                });
        {
            // Adds a divider to the container as a side effect, while the row itself is returned
            // for the caller to add.
            ViewUtil.addView(container,
                    AdapterDynamicItem.genDivider(mFragmentActivity));
        }
        return rootView;

    }

    /**
     * Maps levels 1..4 to a bracketed description. Any other level, such as 0 or 5, returns an
     * empty string, so the label shows only the number.
     */
    private String getAlarmLevelExplain(
             int level) {
        int strResId = 0;
        switch (level) {
            case 1:
                strResId = R.string.str_very_low;
                break;
            case 2:
                strResId = R.string.str_low;
                break;
            case 3:
                strResId = R.string.str_medium;
                break;
            case 4:
                strResId = R.string.str_high;
                break;
        }
        return strResId == 0 ? ""
                : String.format("(%s)",
                        ResourceUtils.getString2(mFragmentActivity,
                                strResId));
    }

    /**
     * Returns silently when no state was set. Otherwise it writes the level into the held state
     * before the asynchronous commit, so the UI already reflects it.
     */
    private void setAlarmLevel(
             int level,
             boolean needShowToast)
    {
        if (pwModAlarmState == null) {
            return;
        }
        pwModAlarmState.getmMotion()
                .setmAlarmLevel(level);
        setData(pwModAlarmState,
                needShowToast);
    }

    private void setData(
             PwModAlarmState compoundAlarmState,
             boolean needShowToast)
    {
        // The modal progress dialog is shown on the calling thread before the work is queued, and
        // commitAlarmState closes it when the write finishes.
        if (needShowToast) {
            DialogProgressModal.getInstance()
                    .show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm",
                () -> commitAlarmState(compoundAlarmState,
                        needShowToast));
    }

    /**
     * Runs on the global worker thread. needShowToast gates the success post, the baseline update,
     * the success toast and the dialog close; the failure rollback and its toast happen either
     * way.
     */
    private void commitAlarmState(
             PwModAlarmState compoundAlarmState,
             boolean needShowToast)
    {
        int deviceId = DataRepoDeviceSetting.getInstance()
                .getDeviceId();
        PwDevice device = DataRepoDevices.getInstance()
                .getDevice(deviceId);
        if (PwSdkManager.getInstance()
                .setAlarmState(deviceId,
                        device,
                        compoundAlarmState)) {
            if (needShowToast) {
                DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(
                        compoundAlarmState);
                // A successful write becomes the new rollback baseline, so a later failure returns
                // to this level rather than to the one first loaded.
                oriPwMod = compoundAlarmState;
                oriAlarmLevel = compoundAlarmState.getmMotion()
                        .getmAlarmLevel();
                ToastUtil.show(mFragmentActivity,
                        R.string.str_success);
            }
        }
        else {
            // Because compoundAlarmState and oriPwMod are one object here, resetting the level and
            // posting oriPwMod sends the restored level to the observer. Example: baseline 2, the
            // user drags to 4, the write fails, and the thumb returns to progress 1.
            compoundAlarmState.getmMotion()
                    .setmAlarmLevel(oriAlarmLevel);
            DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(
                    oriPwMod);
            ToastUtil.show(mFragmentActivity,
                    R.string.str_failed_set_data);
        }
        if (needShowToast) {
            DialogProgressModal.getInstance()
                    .close();
        }
    }

    /**
     * Must be called before getView. Stores the state as both the working copy and the rollback
     * baseline, takes its current motion level as oriAlarmLevel, and returns this for chaining.
     */
    public BaseModuleManager setPwModAlarmState(
             PwModAlarmState pwModAlarmState) {
        this.oriPwMod = pwModAlarmState;
        this.pwModAlarmState = pwModAlarmState;
        this.oriAlarmLevel = pwModAlarmState == null ? 0
                : pwModAlarmState.getmMotion()
                        .getmAlarmLevel();
        return this;
    }
}
