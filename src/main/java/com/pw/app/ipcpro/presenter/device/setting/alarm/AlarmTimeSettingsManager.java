/*
 * Builds the alarm-time row on the device settings screen and writes a newly picked start/end hour
 * window to the device. getView makes the row, opens a time-range dialog on tap, and shows the
 * current window through an observer on the repository's compoundAlarmState. setPwModAlarmState
 * must be called before getView, since a null state hides the row. The dialog result is written
 * into that same state object and passed to setData. setData sends it to the device on a global
 * worker thread, then either posts the new state and keeps its hours, or puts back the last saved
 * hours and posts those.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmRecordTimeSelect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.constant.PwModelAdapterAlarmTime;
import com.pw.sdk.android.ext.constant.PwStringAdapterAlarmTime;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public
class AlarmTimeSettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmTimeManager";

    /**
     * State object that the dialog edits in place and that setData sends; null means the row is
     * not shown.
     */
    private PwModAlarmState pwModAlarmState;
    private FragmentActivity mFragmentActivity;
    /**
     * Object to restore after a failed write. It is set to the same reference as pwModAlarmState,
     * so the hours are also kept in two separate ints.
     */
    private PwModAlarmState oriPwMod;
    /**
     * Last start hour known to be on the device, used to undo an in-place edit when a write fails.
     */
    private int oriStartHour;
    private int oriEndHour;

    /**
     * needShowToast is true on the dialog path. It turns on the progress dialog, the success
     * handling and the closing of the dialog. The failure branch runs whatever the flag is.
     */
    private void setData(PwModAlarmState compoundAlarmState, boolean needShowToast) {
        if (needShowToast) {
            DialogProgressModal.getInstance().show(mFragmentActivity);
        }

        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                // Runs off the main thread, so results reach the UI through postValue and not
                // setValue.
                if (PwSdkManager.getInstance().setAlarmState(deviceId, pwDevice, compoundAlarmState)) {
                    if (needShowToast) {
                        DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(compoundAlarmState);
                        // Keeps the hours just written as the new rollback point. Example: if 8–20
                        // succeeds, a later failed write of 9–21 puts back 8 and 20.
                        oriPwMod = compoundAlarmState;
                        oriStartHour = compoundAlarmState.getmAlarmStartHour();
                        oriEndHour = compoundAlarmState.getmAlarmEndHour();
                        ToastUtil.show(mFragmentActivity, com.nexhthome.R.string.str_success);
                    }
                } else {
                    // Because oriPwMod is the same object that the dialog changed, these setters
                    // undo the dialog's edit before the state is posted again.
                    oriPwMod.setmAlarmStartHour(oriStartHour);
                    oriPwMod.setmAlarmEndHour(oriEndHour);
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(oriPwMod);
                    ToastUtil.show(mFragmentActivity, com.nexhthome.R.string.str_failed_set_data);
                }
                // Closes the progress dialog after either outcome, because it was only opened when
                // the flag was set.
                if (needShowToast) {
                    DialogProgressModal.getInstance().close();
                }
            }
        });

    }

    /**
     * Returns null, so nothing is shown, when the module is unsupported, when no alarm state has
     * been set, or when the device is low-power. Otherwise it returns the row and appends a
     * divider to root.
     */
    @Override
    public View getView(ViewGroup root, FragmentActivity fragmentActivity) {
        if (!isSupportedInCurrentPublish()) return null;
        if (pwModAlarmState == null) {
            return null;
        }

        this.mFragmentActivity = fragmentActivity;
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        final PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // A device missing from the repository does not hide the row; only a known low-power
        // device does.
        if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isLowPower()) {
            return null;
        }

        LogUtil.i("[%s] initView ", TAG);
        final View view = AdapterDynamicItem.genView(fragmentActivity, 10000);
        final VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(view);
        vh.vContent.setTextSize(14);
        vh.vTitle.setText(mFragmentActivity.getString(R.string.str_alarm_time));
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        vh.vIcon.setVisibility(View.GONE);

        /* star initViewEvent */
        LogUtil.i("[%s] initViewEvent ", TAG);
        view.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 3);
                // Starts the dialog from the current hours, or from 0 if the state has become
                // null.
                bundle.putParcelable("recordTimeModel", PwModelAdapterAlarmTime.getRecordTimeModel(mFragmentActivity,
                        pwModAlarmState == null ? 0 : pwModAlarmState.getmAlarmStartHour(),
                        pwModAlarmState == null ? 0 : pwModAlarmState.getmAlarmEndHour()));
                DialogAlarmRecordTimeSelect.getInstance().setBundle(bundle).setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_alarm_time))
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                // result holds start then end. Example: {8, 20} sets the window to
                                // start at 8 and end at 20, and it is then sent with the progress
                                // dialog and toasts.
                                pwModAlarmState.setmAlarmStartHour(result[0]);
                                pwModAlarmState.setmAlarmEndHour(result[1]);
                                DataRepoDeviceSetting.getInstance().compoundAlarmState.resetCheck();
                                setData(pwModAlarmState, true);
                            }
                        }).show(mFragmentActivity);
            }
        });
        /* end initViewEvent */

        /* star initdataEvent */
        LogUtil.i("[%s] initdataEvent ", TAG);
        // Bound to the activity lifecycle. The content text follows each posted state, including a
        // rollback after a failure.
        DataRepoDeviceSetting.getInstance().compoundAlarmState.observe(mFragmentActivity, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(PwModAlarmState compoundAlarmState) {
                vh.vContent.setText(PwStringAdapterAlarmTime.getString(mFragmentActivity, compoundAlarmState.getmAlarmStartHour(), compoundAlarmState.getmAlarmEndHour()));
            }
        });
        /* end initdataEvent */

        ViewUtil.addView(root, AdapterDynamicItem.genDivider(mFragmentActivity));

        return view;
    }


    /**
     * Keeps the state and copies its hours as the first rollback point. Returns this so it can be
     * chained.
     */
    public BaseModuleManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        this.oriPwMod = this.pwModAlarmState;
        if (pwModAlarmState != null) {
            this.oriStartHour = pwModAlarmState.getmAlarmStartHour();
            this.oriEndHour = pwModAlarmState.getmAlarmEndHour();
        }
        return this;
    }
}
