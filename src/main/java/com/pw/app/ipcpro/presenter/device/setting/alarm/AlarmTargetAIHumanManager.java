/*
 * Builds a settings row that lets the user turn AI target detection on or off for alarms, and then
 * pick which targets it covers, by editing the mAISet bits in the motion part of a
 * PwModAlarmState. Callers first give the state and cloud status through the chainable setters,
 * then call getView, which returns null unless both the device's cached AI capability and the
 * state are present. Without cloud, getView clears the server-check bit, writes it to the device,
 * and turns the row into a link to the buy-cloud page. With cloud, updateAICheckView draws the
 * bits into the switch and checkboxes, and each tap flips one bit and calls setData. setData
 * writes on a background thread and posts the state to the compoundAlarmState LiveData, whose
 * observer draws the row again, so the screen follows the last write.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.presenter.device.setting.cloud.IBuyCloudService;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAdvanceAiCapSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.itf.OnRefreshCloudListener;
import com.pw.sdk.android.ext.model.base.ModelAICapSet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.AICapSetUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public class AlarmTargetAIHumanManager extends BaseModuleManager implements IBuyCloudService {
    private static final String TAG = "AlarmHumanManager";
    /**
     * Assigned in getView and used afterwards as the toast and dialog context and as the lifecycle
     * owner of the compoundAlarmState observer.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Picks between the read-only buy-cloud row and the editable switch row, so it must be set
     * before getView runs.
     */
    private boolean hasCloud = false;
    private OnRefreshCloudListener mOnRefreshCloudListener;

    /**
     * Local copies of the server-check bit and the four target bits. updateAICheckView sets them
     * from mAISet, and the tap handlers change them just before a write.
     */
    private boolean isSupportServerCheck = false;
    private boolean isSupportPerson = false;
    private boolean isSupportPet = false;
    private boolean isSupportVehicle = false;
    private boolean isSupportOther = false;
    private PwModAlarmState pwModAlarmState;
    /**
     * Volatile because setData writes it on a worker thread and the main-thread observer reads it;
     * updateAICheckView passes it on to setAIDetectionState.
     */
    private volatile boolean mSwitchNoWatch = true;
    /**
     * The mAISet shown by the last draw, which setData puts back into the state when a write
     * fails.
     */
    private volatile int mSyncedAISet;
    /**
     * Built in getView; disableAiDetection does nothing until it exists.
     */
    private VhItemAppSettingAdvanceAiCapSetting vh;

    /**
     * Publishes the shared AI detection state, creating one if the LiveData is empty. A true
     * argument gives currentSwitch 0 and false gives 1, so a draw after a successful write (flag
     * false) publishes 1, and any other draw publishes 0.
     */
    private void setAIDetectionState(boolean isAiCapSet) {
        PwModAIDetectionState aiDetectionState = DataRepoDeviceSetting.getInstance().liveDataAIDetection.getValue();
        if (aiDetectionState == null) {
            aiDetectionState = new PwModAIDetectionState();
        }
        aiDetectionState.setEnableAIDetection(isSupportServerCheck);
        aiDetectionState.setCurrentSwitch(isAiCapSet ? 0 : 1);
        DataRepoDeviceSetting.getInstance().liveDataAIDetection.setValue(aiDetectionState);

        // Sets the flag back to its default, so a later draw that no write caused publishes
        // currentSwitch 0.
        mSwitchNoWatch = true;
    }

    /**
     * Expects vh to be built and pwModAlarmState to be non-null, which getView ensures; the target
     * handlers read the state without a null check.
     */
    private void setAdvanceAiEvent(VhItemAppSettingAdvanceAiCapSetting vh, View parentView) {
        LogUtil.logFormat("[%s] setAdvanceAiEvent ", TAG);
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The observer below may replace the state with null, so the switch handler stops
                // there instead of failing.
                if (pwModAlarmState == null) {
                    LogUtil.logFormat("[%s]onCheckedChanged: compoundAlarmState null return ", TAG);
                    return;
                }
                int mAISet = pwModAlarmState.getmMotion().getmAISet();
                // Flips the server-check bit. Turning it on also sets the local person flag, so
                // the person-off rule below sees that target as enabled until the next draw resets
                // the flags from the bits.
                if (AICapSetUtil.isSupportServerCheck(mAISet)) {
                    isSupportServerCheck = false;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setServerCheckUnsupported(mAISet));
                } else {
                    isSupportServerCheck = true;
                    isSupportPerson = true;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setServerCheckSupport(mAISet));
                }
                setData(pwModAlarmState);
            }
        });
        // Index 0 is the target behind vPerson. Taps only act while server check is on. Clearing a
        // set bit needs at least one other target flag to be true. Example: if person is the only
        // enabled target, the tap shows the hint toast and nothing is written.
        vh.vPerson.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isSupportServerCheck)
                    return;
                int mAISet = pwModAlarmState.getmMotion().getmAISet();
                if (AICapSetUtil.isSupportAICheck(mAISet, 0)) {
                    if (isSupportVehicle || isSupportOther || isSupportPet) {
                    } else {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_AI_hint_toast));
                        return;
                    }
                    isSupportPerson = false;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(mAISet, 0));
                } else {
                    isSupportPerson = true;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(mAISet, 0));
                }
                setData(pwModAlarmState);
            }
        });
        // Same rule for index 1, the vCar target: it can be turned off only while person, pet or
        // other is still enabled.
        vh.vCar.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isSupportServerCheck)
                    return;
                int mAISet = pwModAlarmState.getmMotion().getmAISet();
                if (AICapSetUtil.isSupportAICheck(mAISet, 1)) {
                    if (isSupportPerson || isSupportOther || isSupportPet) {
                    } else {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_AI_hint_toast));
                        return;
                    }
                    isSupportVehicle = false;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(mAISet, 1));
                } else {
                    isSupportVehicle = true;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(mAISet, 1));
                }
                setData(pwModAlarmState);
            }
        });
        // Same rule for index 2, the vPet target, checked against person, other and vehicle.
        vh.vPet.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isSupportServerCheck)
                    return;
                int mAISet = pwModAlarmState.getmMotion().getmAISet();
                if (AICapSetUtil.isSupportAICheck(mAISet, 2)) {
                    if (isSupportPerson || isSupportOther || isSupportVehicle) {
                    } else {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_AI_hint_toast));
                        return;
                    }
                    isSupportPet = false;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(mAISet, 2));
                } else {
                    isSupportPet = true;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(mAISet, 2));
                }
                setData(pwModAlarmState);
            }
        });
        // Same rule for index 3, the vOther target, checked against person, pet and vehicle.
        vh.vOther.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isSupportServerCheck)
                    return;
                int mAISet = pwModAlarmState.getmMotion().getmAISet();
                if (AICapSetUtil.isSupportAICheck(mAISet, 3)) {
                    if (isSupportPerson || isSupportPet || isSupportVehicle) {
                    } else {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_AI_hint_toast));
                        return;
                    }
                    isSupportOther = false;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(mAISet, 3));
                } else {
                    isSupportOther = true;
                    pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(mAISet, 3));
                }
                setData(pwModAlarmState);
            }
        });

        // Only without cloud does the whole row act as a button; the target handlers above do
        // nothing there because the server-check flag stays false.
        if (!hasCloud && parentView != null) { //未购买云录
            parentView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    PwDevice dev = DataRepoDevices.getInstance().getDevice(devId);
                    // The device is looked up only as a check; if it is missing, the tap is logged
                    // and ignored.
                    if (dev == null) {
                        LogUtil.log(TAG + " toBuyCloud: device(" + devId + ") is null.");
                        return;
                    }
                    if (mOnRefreshCloudListener != null) {
                        // The listener is told to refresh before the buy-cloud page opens.
                        mOnRefreshCloudListener.refreshCloud();
                    }
                    CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, devId);
                }
            });
        }

        LogUtil.logFormat("[%s] initDataEvent ", TAG);
        // A new observer is added each time getView reaches this method. It keeps the latest state
        // for the handlers, and it draws the row again only in cloud mode.
        DataRepoDeviceSetting.getInstance().compoundAlarmState.observe(mFragmentActivity, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(PwModAlarmState compoundAlarmState) {
                AlarmTargetAIHumanManager.this.pwModAlarmState = compoundAlarmState;
                if (hasCloud) {
                    updateAICheckView(vh, mSwitchNoWatch);
                }
            }
        });
    }

    /**
     * Shows a modal progress dialog and runs the device write on the shared "SetAlarm" worker, so
     * taps made during a write are blocked by the dialog rather than queued.
     */
    private void setData(PwModAlarmState compoundAlarmState) {
        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice dev = DataRepoDevices.getInstance().getDevice(devId);
                boolean isSuccess = PwSdkManager.getInstance().setAlarmState(devId, dev, compoundAlarmState);

                // False after a successful write and true after a failed one. The observer
                // triggered by the postValue below passes this to setAIDetectionState.
                mSwitchNoWatch = !isSuccess;

                if (isSuccess) {
                    // postValue is used because this runs off the main thread. A successful write
                    // publishes the new bits; a failed one restores the last shown bits below.
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(compoundAlarmState);
                } else {
                    // Puts back the bits from the last draw into the same object that the tap
                    // handler changed, so posting it makes the switch and checkboxes show the old
                    // state again.
                    compoundAlarmState.getmMotion().setmAISet(mSyncedAISet);
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(compoundAlarmState);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }

                // Reached after both the success and the failure branch, so the dialog opened
                // above is closed once the write has returned.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Fire-and-forget write used only by the no-cloud path: no dialog, no LiveData post and no
     * rollback. The result is only logged.
     */
    private void setDataNoCloud(PwModAlarmState compoundAlarmState) {
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice dev = DataRepoDevices.getInstance().getDevice(devId);
                LogUtil.log("[" + TAG + "] setDataNoCloud mAISet : " + Integer.toBinaryString(compoundAlarmState.getmMotion().getmAISet()));
                boolean isSuccess = PwSdkManager.getInstance().setAlarmState(devId, dev, compoundAlarmState);
                if (isSuccess) {
                    LogUtil.logFormat("[%s] setDataNoCloud success ", TAG);
                } else {
                    LogUtil.logFormat("[%s] setDataNoCloud failed ", TAG);
                }
            }
        });
    }

    /**
     * Draws the row from mAISet and records those bits in mSyncedAISet, so a failed write rolls
     * back to what the user last saw. Example: with the server bit and targets 0 and 2 set, person
     * and pet are checked while car and other are cleared.
     */
    private void updateAICheckView(VhItemAppSettingAdvanceAiCapSetting vh, boolean isSwitchNoWatch) {
        int mAISet = pwModAlarmState.getmMotion().getmAISet();
        LogUtil.logFormat("[%s] updateAICheckView mAISet : %d", TAG, mAISet);
        mSyncedAISet = mAISet;
        //云端服务器是否支持AI人型闯入检测能力
        isSupportServerCheck = AICapSetUtil.isSupportServerCheck(mAISet);
        vh.vSwitch.setCheckedNoWatch(isSupportServerCheck);
        isSupportPerson = AICapSetUtil.isSupportAICheck(mAISet, 0);
        isSupportVehicle = AICapSetUtil.isSupportAICheck(mAISet, 1);
        isSupportPet = AICapSetUtil.isSupportAICheck(mAISet, 2);
        isSupportOther = AICapSetUtil.isSupportAICheck(mAISet, 3);
        // When server check is off, every checkbox shows unchecked, even though the local target
        // flags still follow the bits.
        if (!isSupportServerCheck) {//不支持服务器AI闯入检测
            vh.cbPerson.setChecked(false);
            vh.cbCar.setChecked(false);
            vh.cbPet.setChecked(false);
            vh.cbOther.setChecked(false);
        } else {
            vh.cbPerson.setChecked(AICapSetUtil.isSupportAICheck(mAISet, 0));
            vh.cbCar.setChecked(AICapSetUtil.isSupportAICheck(mAISet, 1));
            vh.cbPet.setChecked(AICapSetUtil.isSupportAICheck(mAISet, 2));
            vh.cbOther.setChecked(AICapSetUtil.isSupportAICheck(mAISet, 3));
        }
        // Reads the switch after setCheckedNoWatch above, so the target list is shown exactly when
        // server check is on.
        vh.llAiSet.setVisibility(vh.vSwitch.isChecked() ? View.VISIBLE : View.GONE);

        setAIDetectionState(isSwitchNoWatch);
    }

    /**
     * Only in cloud mode and after getView has built vh. It uses setChecked, unlike the NoWatch
     * setter that the draws use.
     */
    public void disableAiDetection() {
        if (hasCloud && vh != null) {
            vh.vSwitch.setChecked(false);
        }
    }

    @Override
    public View getView(ViewGroup vgRoot, FragmentActivity mFragmentActivity, IBuyCloudService buyCloudService) {
        // Returns null, adding nothing to vgRoot, when this publish does not support the feature,
        // when no alarm state was given, or when the device reports no server AI target.
        if (!isSupportedInCurrentPublish())
            return null;

        this.mFragmentActivity = mFragmentActivity;

        if (pwModAlarmState == null)
            return null;

        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice dev = DataRepoDevices.getInstance().getDevice(devId);
        //获取设备AI检测能力
        int capSet = PwSdk.PwModuleDevice.getDevAICapSetFromCache(devId);
        ModelAICapSet modelAICapSet = new ModelAICapSet(devId, capSet);
        LogUtil.logFormat("[AlarmHumanManager] pw_ai_capability mac : %s, AI: personEnable:%d vehicleEnable:%d animalEnable:%d othersEnable:%d",
                dev == null ? "null" : dev.getMac(),
                modelAICapSet.isServerPerson() ? 1 : 0,
                modelAICapSet.isServerVehicle() ? 1 : 0,
                modelAICapSet.isServerAnimal() ? 1 : 0,
                modelAICapSet.isServerOther() ? 1 : 0);

        // If none of the four server targets is supported, there is no row; only a capSet of -1
        // also shows the toast.
        if (!modelAICapSet.isServerPerson() && !modelAICapSet.isServerOther() && !modelAICapSet.isServerVehicle() && !modelAICapSet.isServerAnimal()) { //设备不支持AI能力
            if (capSet == -1) {
                ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_get_data));
                LogUtil.log("[" + TAG + "]getView() dev=[" + devId + "] devAICapSet == -1.");
            }
            return null;
        }

        View vContent = AdapterDynamicItem.genView(this.mFragmentActivity, 11005);
        vh = new VhItemAppSettingAdvanceAiCapSetting(vContent);

        // The checkboxes only display state; taps are handled by the vPerson, vCar, vPet and
        // vOther views wired in setAdvanceAiEvent.
        vh.cbPerson.setClickable(false);
        vh.cbCar.setClickable(false);
        vh.cbPet.setClickable(false);
        vh.cbOther.setClickable(false);


        LogUtil.logFormat("[%s] afterInit ", TAG);

        // Without cloud, server check is forced off in the shared state and written to the device
        // at once, while the switch is replaced by a hint and an arrow.
        if (!hasCloud) {
            int mAISet = pwModAlarmState.getmMotion().getmAISet();
            pwModAlarmState.getmMotion().setmAISet(AICapSetUtil.setServerCheckUnsupported(mAISet));
            setDataNoCloud(pwModAlarmState);

            vh.vHint.setVisibility(View.VISIBLE);
            vh.vArrowImage.setVisibility(View.VISIBLE);
            vh.vSwitch.setVisibility(View.GONE);
            vh.llAiSet.setVisibility(View.GONE);
        } else {
            vh.vHint.setVisibility(View.GONE);
            vh.vArrowImage.setVisibility(View.GONE);
            vh.vSwitch.setVisibility(View.VISIBLE);
            vh.llAiSet.setVisibility(View.VISIBLE);

            // Passes true, so the first draw publishes currentSwitch 0.
            updateAICheckView(vh, true);
        }


        // Wiring comes after the initial draw in both branches.
        setAdvanceAiEvent(vh, vContent);

        ViewUtil.addView(vgRoot, vContent);
        return vContent;
    }

    @Override
    public View getView(ViewGroup vgRoot, FragmentActivity mFragmentActivity) {
        // Same as the three-argument form with no buy-cloud service; that argument is not used
        // there either.
        return getView(vgRoot, mFragmentActivity, null);
    }

    /**
     * Chainable; it must be called before getView, because getView reads hasCloud to pick the
     * layout.
     */
    public AlarmTargetAIHumanManager setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
        return this;
    }

    public AlarmTargetAIHumanManager setOnRefreshCloudListener(OnRefreshCloudListener onRefreshCloudListener) {
        mOnRefreshCloudListener = onRefreshCloudListener;
        return this;
    }

    /**
     * Must be called before getView, otherwise getView returns null; the observer later replaces
     * this object with each posted state.
     */
    public AlarmTargetAIHumanManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        return this;
    }

    @Override
    public void presentBuyCloudPage(FragmentActivity mFragmentActivity) {

    }

}
