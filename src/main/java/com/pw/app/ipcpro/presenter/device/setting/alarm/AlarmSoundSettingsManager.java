/*
 * Builds an on/off row for the motion alarm siren flag and writes each toggle straight to the
 * device. The state must be passed to setPwModAlarmState before getView, which otherwise returns
 * null. Toggling the switch updates the held state, refreshes the shared LiveData and calls
 * setData, which shows a progress dialog and calls PwSdkManager on a global worker thread. The
 * LiveData observer sets the switch from each posted state through setCheckedNoWatch, and a failed
 * write flips the flag back and reposts it.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utila.display.DisplayUtils;
import com.un.utilax.livedata.ObserverCheck;

public class AlarmSoundSettingsManager
         extends BaseModuleManager
{

    private static final String TAG = "AlarmSoundManager";
    /**
     * Working state toggled by the switch. setPwModAlarmState puts the same object in oriPwMod,
     * and the failure path in setData relies on that aliasing.
     */
    private PwModAlarmState pwModAlarmState;
    private PwModAlarmState oriPwMod;
    private FragmentActivity mFragmentActivity;

    @Override
    public View getView(
             ViewGroup container,
             FragmentActivity activity) {
        // Returning null leaves the row out when the feature is not in the current publish or no
        // state was set; unlike the sensitivity row, this one has no low-power check.
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        if (pwModAlarmState == null) {
            return null;
        }
        mFragmentActivity = activity;
        int deviceId = DataRepoDeviceSetting.getInstance()
                .getDeviceId();
        DataRepoDevices.getInstance()
                .getDevice(deviceId);

        LogUtil.d("[%s] initView ", TAG);
        View rootView = AdapterDynamicItem.genView(activity,
                10001);
        VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(rootView);
        int padding = DisplayUtils.dpToPx(mFragmentActivity,
                16f);
        int paddingVertical = DisplayUtils.dpToPx(mFragmentActivity,
                12f);
        vh.vAll.setPadding(padding,
                paddingVertical,
                padding,
                paddingVertical);
        vh.vTitle.setText(mFragmentActivity.getString(
                R.string.siren));
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        vh.vIcon.setVisibility(View.GONE);
        vh.vProgress.setVisibility(View.GONE);

        boolean isSoundAlarmEnabled = pwModAlarmState.getmMotion()
                .ismAlarmSound();
        // The initial position is set with the same NoWatch call the observer uses, before the
        // listener is attached.
        vh.vSwitch.setCheckedNoWatch(
                isSoundAlarmEnabled);

        LogUtil.d("[%s] initViewEvent ", TAG);
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                     CompoundButton buttonView,
                     boolean isChecked) {
                // Each toggle is committed at once, with no drag phase: the flag goes into the
                // held state, the LiveData is refreshed, and setData runs with the dialog and
                // toasts enabled.
                if (pwModAlarmState == null) {
                    return;
                }
                pwModAlarmState.getmMotion()
                        .setmAlarmSound(
                                 isChecked);
                DataRepoDeviceSetting.getInstance().compoundAlarmState.refresh();
                setData(pwModAlarmState,
                        true);
            }
        });

        LogUtil.d("[%s] initDataEvent ", TAG);
        DataRepoDeviceSetting.getInstance().compoundAlarmState.observe(mFragmentActivity,
                new ObserverCheck<PwModAlarmState>() {
                    @Override
                    public void onChangeWithCheck(PwModAlarmState modState) {
                        // Takes the flag from the posted modState, so a rollback post of oriPwMod
                        // moves the switch back.
                        vh.vSwitch.setCheckedNoWatch(
                                modState.getmMotion()
                                        .ismAlarmSound());
                    }
                });
        {
            // Adds a divider to the container as a side effect, while the row itself is returned
            // to the caller.
            ViewUtil.addView(container,
                    AdapterDynamicItem.genDivider(mFragmentActivity));
        }
        return rootView;
    }

    /**
     * Shows the modal dialog on the caller's thread, then writes to the device on a global worker.
     * needShowToast gates the success post, the baseline update, the success toast and the dialog
     * close.
     */
    private void setData(
             PwModAlarmState compoundAlarmState,
             boolean needShowToast)
    {
        if (needShowToast) {
            DialogProgressModal.getInstance()
                    .show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm",
                new Runnable() {
                    @Override
                    public void run() {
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
                                // The committed state becomes the baseline that the failure branch
                                // reverts to.
                                oriPwMod = compoundAlarmState;
                                ToastUtil.show(mFragmentActivity,
                                        R.string.str_success);
                            }
                        }
                        else {
                            // Sets the baseline flag to the opposite of the value just attempted.
                            // Since oriPwMod and compoundAlarmState are one object, this restores
                            // the prior value. Example: the switch is turned on, the write fails,
                            // the flag becomes false, and the observer unchecks the switch.
                            oriPwMod.getmMotion()
                                    .setmAlarmSound(!compoundAlarmState.getmMotion()
                                            .ismAlarmSound());
                            DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(
                                    oriPwMod);
                            ToastUtil.show(mFragmentActivity,
                                    R.string.str_failed);
                        }
                        if (needShowToast) {
                            DialogProgressModal.getInstance()
                                    .close();
                        }
                    }
                });
    }

    /**
     * Must be called before getView. Stores the state as both the working copy and the rollback
     * baseline and returns this for chaining; null makes getView return null.
     */
    public BaseModuleManager setPwModAlarmState(
             PwModAlarmState pwModAlarmState) {
        this.oriPwMod = pwModAlarmState;
        this.pwModAlarmState = pwModAlarmState;
        return this;
    }
}
