/*
 * Drives a device light settings screen with five rows: off, on with a brightness slider, auto,
 * alarm-triggered with a light duration, and a timed window. The rows mirror an LED state object
 * cached in a per-device hub's LiveData. onInitView builds the rows and then records their views
 * in VH; the click wiring and the select and unSelectAll helpers can reach a row only after that,
 * and skip rows whose view is null. Each update of the LiveData clears every row mark and then
 * marks the row that matches the state. User actions change the cached state, send it to the
 * device on a background thread behind a modal progress dialog, and call refresh so the observer
 * redraws the rows.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhLightSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;
import support.data.model.device.result.DeviceResult;

import java.util.HashMap;
import java.util.Map;

public class PresenterLightSetting extends PresenterAndroidBase {
    /**
     * Holds the screen's fixed views: the back button and the container the setting rows are
     * attached to.
     */
    VhLightSetting vh;
    VmLightSetting vm;
    /**
     * These mode keys tell setMode and setModeSync which mode to apply; they are compared with
     * equals, so each key needs distinct text.
     */
    private final String ID_OFF = "id_off";
    private final String ID_ON = "id_on";
    private final String ID_AUTO = "id_auto";
    private final String ID_PIR = "id_pir";
    private final String ID_PLAN = "id_plan";
    /**
     * Keeps the runtime ids given to the dynamic rows; AppSettingBuilder.add and the row lookups
     * both use these same ids.
     */
    VH vhDynamic = new VH();

    /**
     * Links each dynamically built row to its view. View.generateViewId gives every instance ids
     * that do not clash with layout ids, so findViewById inside the settings container finds
     * exactly the rows added under them.
     */
    private static class VH {
        public int idItemOff = View.generateViewId();
        public int idItemOn = View.generateViewId();
        public int idItemAuto = View.generateViewId();
        public int idItemAlarm = View.generateViewId();
        public int idItemTime = View.generateViewId();
        /**
         * Filled only by build. A row that was never added, such as the auto row on lamp-GW
         * devices, is stored with a null view because findViewById returns null.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Works only after the rows are attached to parent. Called any earlier, it stores nulls,
         * and every later lookup skips those rows.
         */
        public void build(View parent) {
            mapVh.put(idItemOff, parent.findViewById(idItemOff));
            mapVh.put(idItemOn, parent.findViewById(idItemOn));
            mapVh.put(idItemAuto, parent.findViewById(idItemAuto));
            mapVh.put(idItemAlarm, parent.findViewById(idItemAlarm));
            mapVh.put(idItemTime, parent.findViewById(idItemTime));
        }
        /**
         * Returns null for a row that is absent or not yet built; every caller in this class
         * checks for null before using the view.
         */
        public View getView(int id){
            return mapVh.get(id);
        }
        /**
         * Does nothing when the row is absent, so wiring a missing row is harmless.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener onClickListener){
            View v = mapVh.get(id);
            if(v != null){
                v.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The device id is read once, so this observer stays bound to the hub of the device open
        // when the screen started.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Observing with the lifecycle owner ties the callbacks to that owner's lifecycle. Every
        // refresh call elsewhere in this class comes back here to redraw the rows.
        TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.observe(lifecycleOwner, new ObserverCheck<DeviceResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(DeviceResult<ResponseObject> idxResponseObject) {
                // Clearing comes first, so a null or failed response leaves no row marked. A good
                // response ends with exactly one row marked, or none for a mode value that select
                // does not handle.
                unSelectAll();
                ResponseObject ro = idxResponseObject.getData();
                if (ro == null || !ro.isSuc()) {
                    return;
                }
                // Assumes the first response object is an LED state; any other type throws
                // ClassCastException inside the observer.
                PwModLedState pwModLedState = (PwModLedState) ro.getResponseObject0();
                select(pwModLedState);
            }
        });
    }
    /**
     * Mode 0 is split by brightness: 0 or below is the off row and above 0 is the on row. Modes 1,
     * 2 and 3 mark the auto, alarm and timer rows, and any other mode marks nothing. For example,
     * mode 0 with brightness 40 marks the on row, shows "40%" and sets the slider to 39.
     */
    private void select(PwModLedState pwModLedState) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // The device is read only for the on branch, to decide whether the brightness slider is
        // shown.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        int mode = pwModLedState.getmMode();
        int nBright = pwModLedState.getmBright();
        if(mode == 0 && nBright <= 0){
            View v = vhDynamic.getView(vhDynamic.idItemOff);
            if(v != null){
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(v);
                vhItemAppSettingSubtitle.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_nv_select);
            }
        } else if(mode == 0 && nBright > 0){
            View v = vhDynamic.getView(vhDynamic.idItemOn);
            if(v != null){
                VhItemAppSettingContentSeek vhItemAppSettingContentSeek = new VhItemAppSettingContentSeek(v);
                vhItemAppSettingContentSeek.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingContentSeek.vIcon.setImageResource(R.drawable.vector_nv_select);

                if(pwDevice.isSupportLampAdjust()){
                    vhItemAppSettingContentSeek.vExtra.setVisibility(View.VISIBLE);
                    vhItemAppSettingContentSeek.vSeekContent.setText(nBright + "%");
                    // The slider runs from 0 to 99 (see setMax in initViewEvent) and stands for 1
                    // to 100 percent, so brightness 100 gives progress 99 and brightness 1 gives
                    // 0.
                    vhItemAppSettingContentSeek.vSeekBar.setProgress(nBright - 1);
                } else {
                    vhItemAppSettingContentSeek.vExtra.setVisibility(View.GONE);
                }
            }
        }  else if(1 == mode){
            View v = vhDynamic.getView(vhDynamic.idItemAuto);
            if(v != null){
                VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(v);
                vhItemAppSettingSubtitle.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_nv_select);
            }
        } else if(2 == mode){
            View v = vhDynamic.getView(vhDynamic.idItemAlarm);
            if(v != null){
                VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(v);
                vhItemAppSettingSubtitleSeek.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitleSeek.vIcon.setImageResource(R.drawable.vector_nv_select);

                vhItemAppSettingSubtitleSeek.vExtra.setVisibility(View.VISIBLE);
                int nLightDuraSec = pwModLedState.getmLightDuraSec();
                // The duration label shows the raw seconds value.
                vhItemAppSettingSubtitleSeek.vSeekTime.setText(nLightDuraSec + "");
                // light duration of 30..600 seconds maps to progress 0..100
                int nProgress = (int) ((nLightDuraSec - 30) / (600-30f) * 100);
                // Example: 300 seconds gives (270 / 570) * 100 = 47.37, truncated to 47. SeekBar
                // clamps values that fall outside its range.
                vhItemAppSettingSubtitleSeek.vSeekBar.setProgress(nProgress);
            }
        } else if(3 == mode){
            View v = vhDynamic.getView(vhDynamic.idItemTime);
            if(v != null){
                VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(v);
                vhItemAppSettingSubtitleSelectTime.vIcon.setVisibility(View.VISIBLE);
                vhItemAppSettingSubtitleSelectTime.vIcon.setImageResource(R.drawable.vector_nv_select);

                vhItemAppSettingSubtitleSelectTime.vExtra.setVisibility(View.VISIBLE);
                // %02d pads each part to two digits, so hour 7 and minute 5 become "07:05".
                String szStartTime = String.format("%02d:%02d", pwModLedState.getmHourStart(), pwModLedState.getmMinStart());
                String szEndTime = String.format("%02d:%02d", pwModLedState.getmHourEnd(), pwModLedState.getmMinEnd());
                vhItemAppSettingSubtitleSelectTime.vStartTime.setText(szStartTime);
                vhItemAppSettingSubtitleSelectTime.vEndTime.setText(szEndTime);
            }
        }
    }
    /**
     * Rows that were not built when this runs get no listeners. deviceId is captured once and used
     * by every listener below.
     */
    @Override
    public void initViewEvent() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Passes false, so each tap sends the off state, even when the light is already off.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOff, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setMode(ID_OFF, false);
            }
        });

        View v = vhDynamic.getView(vhDynamic.idItemOn);
        if(v != null){
            VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(v);
            // Only the content area switches to on mode, so dragging the slider inside the same
            // row does not also send a mode change.
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(ID_ON, false);
                }
            });
            // A maximum of 99 gives 100 positions, one for each percent from 1 to 100.
            vh.vSeekBar.setMax(99);
            vh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Changes made in code, such as setProgress in select, arrive with fromUser
                    // false and are ignored. While dragging, only the label changes; nothing is
                    // sent until the finger is lifted.
                    if(fromUser) {
                        PwModLedState pwModLedState = null;
                        try {
                            // This chain throws when the LiveData holds no value yet; the catch
                            // then ends the callback without changing anything.
                            pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }
                        if (pwModLedState == null) {
                            return;
                        }
                        // Progress 0 shows "1%" and progress 99 shows "100%", matching the value
                        // sent on release.
                        String szLightWSeek = (1 + progress) + "%";
                        vh.vSeekContent.setText(szLightWSeek);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedState pwModLedState = null;
                    try {
                        pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                    if (pwModLedState == null) {
                        return;
                    }
                    // Converts the slider position back to a percent; for example, position 59
                    // sends brightness 60.
                    int progress = 1 + seekBar.getProgress();
                    // The dialog opens on the UI thread before the background work starts; the
                    // runnable closes it after both the success and the failure branch.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    final PwModLedState finalLedState = pwModLedState;
                    ThreadExeUtil.execGlobal("SetLightW", new Runnable() {
                        @Override
                        public void run() {
                            // Works on a clone so the cached state changes only once the device
                            // accepts the new brightness. On success the clone replaces the cached
                            // object. On failure the earlier object is stored again and refreshed,
                            // so select moves the slider back to the old value.
                            PwModLedState pwModLedStateClone = (PwModLedState) finalLedState.clone();
                            pwModLedStateClone.setmBright(progress);

                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                            if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedStateClone)) {
                                try {
                                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().setResponseObject0(pwModLedStateClone);
                                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                                    // If the client info LiveData is empty, getUserId throws; the
                                    // catch around it still lets the success toast show.
                                    PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                    // Saves the brightness per user and device. setModeSync and
                                    // setLedWBright read it back when the cached brightness is
                                    // unusable.
                                    BizSpConfig.setPresenterPlayFunctionModledstateBright(mFragmentActivity, pwModClientInfo.getUserId(), deviceId, progress);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(mFragmentActivity, R.string.str_success);
                            } else {
                                try {
                                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().setResponseObject0(finalLedState);
                                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                            }
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            });
        }

        // Passes true, so tapping the auto row while auto is already active sends nothing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAuto, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setMode(ID_AUTO, true);
            }
        });

        v = vhDynamic.getView(vhDynamic.idItemAlarm);
        if (v != null) {
            VhItemAppSettingSubtitleSeek vh = new VhItemAppSettingSubtitleSeek(v);
            // Only the title selects alarm mode, which leaves the slider in the same row free to
            // drag.
            vh.vTitle.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(ID_PIR, true);
                }
            });
            // Unlike the brightness slider, this one changes the cached state itself while
            // dragging and refreshes on each step, so the seconds label follows the finger. The
            // device is told only on release.
            vh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if(fromUser) {
                        PwModLedState pwModLedState = null;
                        try {
                            pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                        } catch (Exception exception) {
                            // No return here: a failed lookup leaves the value null, and the check
                            // below ends the callback.
                            exception.printStackTrace();
                        }
                        if(pwModLedState == null){
                            return;
                        }
                        // This inverts the mapping in select. Progress 50 gives 0.5 * 570 + 30 =
                        // 315 seconds, progress 0 gives 30 and progress 100 gives 600.
                        int lightDuraSec = (int) (((progress / 100f) * (600-30f) + 30));
                        pwModLedState.setmLightDuraSec(lightDuraSec);
                        // The refresh runs select again, which rewrites the seconds label and sets
                        // the slider from the stored duration.
                        TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedState pwModLedState = null;
                    try {
                        pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if(pwModLedState == null){
                        return;
                    }
                    int lightDuraSec = (int) (((seekBar.getProgress() / 100f) * (600-30f) + 30));
                    pwModLedState.setmLightDuraSec(lightDuraSec);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();

                    // The new duration is already in the cached state, so the request setModeSync
                    // sends carries it, even when alarm mode was already active.
                    setMode(ID_PIR, false);
                }
            });
        }

        v = vhDynamic.getView(vhDynamic.idItemTime);
        if(v != null){
            VhItemAppSettingSubtitleSelectTime vh = new VhItemAppSettingSubtitleSelectTime(v);
            // Passes true, so tapping this area while timer mode is active sends nothing.
            vh.vClickArea.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setMode(ID_PLAN, true);
                }
            });

            vh.vStartTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedState pwModLedState = null;
                    try {
                        pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                    if (pwModLedState == null) {
                        return;
                    }
                    final  PwModLedState finalLedState = pwModLedState;
                    // The picker opens at the cached start time. The result array is read as hour
                    // at index 0 and minute at index 1. The cached object is changed in place and
                    // refreshed so the labels show the new time, and then timer mode is sent with
                    // the new window.
                    DialogTimePicker.newInstance().setTime(pwModLedState.getmHourStart(), pwModLedState.getmMinStart()).setOnResult(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] data) {
                            finalLedState.setmHourStart(data[0]);
                            finalLedState.setmMinStart(data[1]);

                            TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                            setMode(ID_PLAN, false);
                        }
                    }).show(mFragmentActivity);
                }
            });

            // Follows the same pattern as the start-time picker, but for the end of the window.
            vh.vEndTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedState pwModLedState = null;
                    try {
                        pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                    if (pwModLedState == null) {
                        return;
                    }
                    final  PwModLedState finalLedState = pwModLedState;
                    DialogTimePicker.newInstance().setTime(pwModLedState.getmHourEnd(), pwModLedState.getmMinEnd()).setOnResult(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] data) {
                            finalLedState.setmHourEnd(data[0]);
                            finalLedState.setmMinEnd(data[1]);
                            TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                            setMode(ID_PLAN, false);
                        }
                    }).show(mFragmentActivity);
                }
            });
        }
    }
    /**
     * Applies a mode chosen on screen to the LED state held in the hub's LiveData, sends it to the
     * device, then refreshes observers so the rows redraw. The cached object is changed in place
     * before the call. On failure the mode and brightness are set back to modeOld and brightOld.
     * OFF and ON do nothing when bCurrentSelect is true. AUTO, PIR and PLAN with
     * bCurrentSelect true send only if that mode is not already active, so tapping the selected
     * row is a no-op. Passing false forces a resend after a duration or time edit.
     */
    private void setMode(String szId, boolean bCurrentSelect){
        // The dialog is shown on the calling UI thread. setModeSync then blocks on the device call
        // on a global worker, and the dialog is closed after it returns, whatever the outcome.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetLedMode", new Runnable() {
            @Override
            public void run() {
                setModeSync(szId, bCurrentSelect);
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Runs on the worker thread that setMode starts. With no cached state it returns without
     * sending anything or showing a toast. It handles one mode key per call, and an unknown key
     * does nothing.
     */
    private void setModeSync(String szId, boolean bCurrentSelect){
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModLedState pwModLedState = null;
        try {
            // This chain throws when the hub's LiveData has no value yet; the catch leaves the
            // state null and the check below returns.
            pwModLedState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.getValue().getData().getResponseObject0();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if(pwModLedState == null){
            return;
        }
        // Saved before any field is changed, so the failure branches can put them back.
        int modeOld = pwModLedState.getmMode();
        int brightOld = pwModLedState.getmBright();
        if(ID_OFF.equals(szId)){
            if(!bCurrentSelect) {
                // Mode 0 with brightness 0 is exactly the pair that select reads as off.
                pwModLedState.setmMode(0);
                pwModLedState.setmBright(0);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    pwModLedState.setmMode(modeOld);
                    pwModLedState.setmBright(brightOld);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        }  else if(ID_ON.equals(szId)){
            if(!bCurrentSelect) {
                pwModLedState.setmMode(0);
                // Brightness of 0 or below, or 100 or above, is replaced by the saved value, or by
                // 100 when the saved value is 0. Example: cached 0 and saved 60 sends mode 0 with
                // brightness 60; cached 100 and saved 60 also sends 60.
                if(pwModLedState.getmBright() <= 0 || pwModLedState.getmBright() >= 100) {
                    PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                    int nBright = BizSpConfig.getPresenterPlayFunctionModledstateBright(mFragmentActivity, pwModClientInfo.getUserId(), deviceId);
                    if (nBright != 0) {
                        pwModLedState.setmBright(nBright);
                    } else {
                        pwModLedState.setmBright(100);
                    }
                }
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    pwModLedState.setmMode(modeOld);
                    pwModLedState.setmBright(brightOld);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        } else if(ID_AUTO.equals(szId)){
            // Sends when auto is not the current mode or when the caller forces it; a tap on the
            // row that is already selected falls through.
            if(modeOld != 1 || !bCurrentSelect){
                pwModLedState.setmMode(1);
                // Makes sure the state carries a non-zero brightness before it is sent.
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    pwModLedState.setmMode(modeOld);
                    pwModLedState.setmBright(brightOld);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        } else if(ID_PIR.equals(szId)){
            if(modeOld != 2 || !bCurrentSelect){
                pwModLedState.setmMode(2);
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    pwModLedState.setmMode(modeOld);
                    pwModLedState.setmBright(brightOld);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        } else if(ID_PLAN.equals(szId)){
            if(modeOld != 3 || !bCurrentSelect){
                pwModLedState.setmMode(3);
                setLedWBright(pwModLedState, deviceId);
                if (PwSdk.PwModuleDevice.setLedState(deviceId, pwModLedState)) {
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    pwModLedState.setmMode(modeOld);
                    pwModLedState.setmBright(brightOld);
                    TaskHubRegistry.getOrCreateHub(deviceId).dragTouchListener.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        }
    }
    /**
     * Fills in a brightness of exactly 0: the saved per-user, per-device value if it is non-zero,
     * otherwise 100. Any other value, negatives included, is kept as it is. Example: cached 0 and
     * saved 0 gives 100; cached 0 and saved 45 gives 45.
     */
    private void setLedWBright(PwModLedState pwModLedState, int deviceId) {
        int nBright = pwModLedState.getmBright();
        if (nBright == 0) {
            PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
            nBright = BizSpConfig.getPresenterPlayFunctionModledstateBright(mFragmentActivity, pwModClientInfo.getUserId(), deviceId);
            if (nBright != 0) {
                pwModLedState.setmBright(nBright);
            } else {
                pwModLedState.setmBright(100);
            }
        } else {
            pwModLedState.setmBright(nBright);
        }
    }

    /**
     * Resets each present row's icon to the unselected image and hides the extra area of the on,
     * alarm and timer rows. Icon visibility is left alone; select sets it to visible for the row
     * it marks.
     */
    private void unSelectAll(){
        View v = vhDynamic.getView(vhDynamic.idItemOff);
        if(v != null){
            VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(v);
            vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_nv_unselect);
        }

        v = vhDynamic.getView(vhDynamic.idItemOn);
        if(v != null){
            VhItemAppSettingContentSeek vhItemAppSettingContentSeek = new VhItemAppSettingContentSeek(v);
            vhItemAppSettingContentSeek.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vhItemAppSettingContentSeek.vExtra.setVisibility(View.GONE);
        }

        v = vhDynamic.getView(vhDynamic.idItemAuto);
        if(v != null){
            VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(v);
            vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_nv_unselect);
        }

        v = vhDynamic.getView(vhDynamic.idItemAlarm);
        if(v != null){
            VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitleSeek = new VhItemAppSettingSubtitleSeek(v);
            vhItemAppSettingSubtitleSeek.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vhItemAppSettingSubtitleSeek.vExtra.setVisibility(View.GONE);
        }

        v = vhDynamic.getView(vhDynamic.idItemTime);
        if(v != null){
            VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitleSelectTime = new VhItemAppSettingSubtitleSelectTime(v);
            vhItemAppSettingSubtitleSelectTime.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vhItemAppSettingSubtitleSelectTime.vExtra.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Passes the activity and the fixed code 2005 to FlowSetting once the base class has
        // finished its own post-init work.
        FlowSetting.enterSingleSetting(mFragmentActivity, 2005);
    }

    /**
     * Adds rows in this order: off, on, alarm, timer, then auto only for devices without lamp-GW
     * support.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.reset();
        appSettingBuilder.prepare();

        ModelAppSetting itemOff = new ModelAppSetting();
        itemOff.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_off));
        itemOff.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_off));
        // Each setting type here has to match the view holder class that select, unSelectAll and
        // initViewEvent wrap around this row's view.
        itemOff.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        appSettingBuilder.add(itemOff, vhDynamic.idItemOff);

        ModelAppSetting itemOn = new ModelAppSetting();
        itemOn.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_on));
        itemOn.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_on));
        itemOn.setSettingType(ModelAppSetting.TYPE_CONTENT_SEEK);
        appSettingBuilder.add(itemOn, vhDynamic.idItemOn);

        ModelAppSetting itemPir = new ModelAppSetting();
        itemPir.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_light_alarm_mode));
        itemPir.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_light_control_alarm_explain));
        itemPir.setSettingType(ModelAppSetting.TYPE_SUBTITLE_SEEK);
        appSettingBuilder.add(itemPir, vhDynamic.idItemAlarm);

        ModelAppSetting itemTime = new ModelAppSetting();
        itemTime.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_light_timer_mode));
        itemTime.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_light_control_time_explain));
        itemTime.setSettingType(ModelAppSetting.TYPE_SUBTITLE_SELECT_TIME);
        appSettingBuilder.add(itemTime, vhDynamic.idItemTime);

        // On lamp-GW devices the auto row is never built, so its view is null and every handler
        // for it is skipped. A mode-1 state then leaves no row marked.
        if(!pwDevice.isSupportLampGW()) {
            ModelAppSetting itemAuto = new ModelAppSetting();
            itemAuto.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_auto));
            itemAuto.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_light_control_auto_explain));
            itemAuto.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
            appSettingBuilder.add(itemAuto, vhDynamic.idItemAuto);
        }

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setPureBg();
        appSettingBuilder.setAdapter(adapterDynamicItem);

        // The rows have to be attached before build runs, because build finds them by id inside
        // this container.
        appSettingBuilder.attachTo(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }

}
