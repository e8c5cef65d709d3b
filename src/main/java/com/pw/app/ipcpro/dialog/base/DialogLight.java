/*
 * Shows a bottom dialog where the user picks a device light mode and sends that choice to the
 * device through the SDK. The modes are off, on with a brightness, pir with a duration, plan with
 * start and end times, and auto when the device lacks isSupportLampGW. onCreateDialog builds the
 * rows with AppSettingBuilder and lets ViewRegistry find them by generated ids. It then attaches
 * listeners and observes the hub's liveDataLedState for the current device id. User actions change
 * the cached PwModLedState and send it off the UI thread, then refresh the live data. The observer
 * clears every row and marks the one that matches the state, so the cached state and the rendered
 * rows stay in step.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;
import support.data.model.device.result.DeviceResult;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhDialogLight;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.sdk.android.PwSdk;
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

import java.util.HashMap;
import java.util.Map;

public class DialogLight extends PopupDialogFragment {
    /**
     * Assigned in onCreateDialog before any row is built. Resource lookups, toasts, preference
     * access and the time pickers all use it, so every method here depends on onCreateDialog
     * having run first.
     */
    private FragmentActivity activity;
    /**
     * Wraps mView in onCreateDialog; its vSettings container receives the setting rows, and
     * vCancel closes the dialog.
     */
    private VhDialogLight viewHolder;

    /**
     * Holds one set of generated row ids per dialog instance, so two open dialogs never share ids
     * or bound views.
     */
    ViewRegistry viewRegistry=new ViewRegistry();

    /**
     * Passes the light dialog layout and the value 80 to setArgs; the dialog's size and look are
     * then decided by dialogHeight in onCreateDialog.
     */
    public static DialogLight newInstance(){
        DialogLight dialog = new DialogLight();
        dialog.setArgs(R.layout.layout_page_dialog_light, 80);
        return dialog;
    }

    /**
     * Marks only the row that matches the state and fills its extra panel. It does not clear the
     * other rows; the observer calls resetModeViews first for that. Mode 0 splits on brightness: 0
     * or below means off, above 0 means on. Modes 1, 2 and 3 select auto, pir and plan. Any other
     * mode leaves every row unselected. Rows that were never built, such as auto on devices with
     * isSupportLampGW, come back null from findView and are skipped.
     */
    private void applyLedState(PwModLedState ledState) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        int mode = ledState.getmMode();
        int bright = ledState.getmBright();

        if (mode == 0 && bright <= 0) {
            // OFF
            View view = viewRegistry.findView(viewRegistry.viewOff);
            if (view != null) {
                VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
                vh.vIcon.setVisibility(View.VISIBLE);
                vh.vIcon.setImageResource(R.drawable.vector_nv_select);
            }
        } else if (mode == 0 && bright > 0) {
            // ON
            View view = viewRegistry.findView(viewRegistry.viewOn);
            if (view != null) {
                VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(view);
                vh.vIcon.setVisibility(View.VISIBLE);
                vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                // The brightness panel appears only on devices that support lamp adjustment.
                // Brightness 1..100 sits on the seek bar's 0..99 range (max 99 is set in
                // initViewEvent). For example, brightness 60 shows "60%" and puts the bar at
                // progress 59.
                if (pwDevice.isSupportLampAdjust()) {
                    vh.vExtra.setVisibility(View.VISIBLE);
                    vh.vSeekContent.setText(bright + "%");
                    vh.vSeekBar.setProgress(bright - 1);
                } else {
                    vh.vExtra.setVisibility(View.GONE);
                }
            }
        } else if (1 == mode) {
            View view = viewRegistry.findView(viewRegistry.viewAuto);
            if (view != null) {
                VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
                vh.vIcon.setVisibility(View.VISIBLE);
                vh.vIcon.setImageResource(R.drawable.vector_nv_select);
            }
        } else if (2 == mode) {
            View view = viewRegistry.findView(viewRegistry.viewPir);
            if (view != null) {
                VhItemAppSettingSubtitleSeek vh = new VhItemAppSettingSubtitleSeek(view);
                vh.vIcon.setVisibility(View.VISIBLE);
                vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                vh.vExtra.setVisibility(View.VISIBLE);
                int sec = ledState.getmLightDuraSec();
                vh.vSeekTime.setText(sec + "");
                // the seek bar's 0..100 covers 30..600 seconds
                vh.vSeekBar.setProgress((int) (((sec - 30) / 570f) * 100));
            }
        } else if (3 == mode) {
            View view = viewRegistry.findView(viewRegistry.viewPlan);
            if (view != null) {
                VhItemAppSettingSubtitleSelectTime vh = new VhItemAppSettingSubtitleSelectTime(view);
                vh.vIcon.setVisibility(View.VISIBLE);
                vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                vh.vExtra.setVisibility(View.VISIBLE);
                // Hours and minutes are zero-padded, so a start of hour 7, minute 5 shows as
                // "07:05".
                String start = String.format("%02d:%02d", ledState.getmHourStart(), ledState.getmMinStart());
                String end = String.format("%02d:%02d", ledState.getmHourEnd(), ledState.getmMinEnd());
                vh.vStartTime.setText(start);
                vh.vEndTime.setText(end);
            }
        }
    }
    /**
     * Used before switching to auto, pir or plan. A state whose brightness is 0 would otherwise be
     * sent dark. The brightness last saved for this user and device is used instead, or 100 when
     * nothing was saved (the stored value reads 0). For example, a saved 40 turns brightness 0
     * into 40, while a state already at 70 is left at 70.
     */
    private void fillDefaultBrightness(PwModLedState ledState, int deviceId) {
        if (ledState.getmBright() == 0) {
            PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
            int target = BizSpConfig.getPresenterPlayFunctionModledstateBright(activity, clientInfo.getUserId(), deviceId);
            if (target != 0) {
                ledState.setmBright(target);
            } else {
                ledState.setmBright(100);
            }
        } else {
            ledState.setmBright(ledState.getmBright());
        }
    }
    /**
     * Runs on a background thread via setLedModeAsync. It reads the cached state, changes its mode
     * and brightness, and sends it with setLedState. It then refreshes the live data either way,
     * so the observer redraws the rows from the cached state. When onlyIfChanged is true, auto,
     * pir and plan are skipped if the device is already in that mode, and off and on do nothing at
     * all. Every caller that picks off or on passes false.
     */
    private void setLedMode(String item,boolean onlyIfChanged) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModLedState ledState = null;
        // Any missing link in the chain (no value yet, no data, or an object of another type)
        // throws. It is caught and leaves ledState null, so the method returns without sending
        // anything.
        try {
            DeviceResult<ResponseObject> value = TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue();
            ResponseObject response = value.getData();
            ledState = (PwModLedState) response.getResponseObject0();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ledState == null) return;
        // The old mode and brightness are kept so that a failed send can put them back before the
        // refresh.
        int mode = ledState.getmMode();
        int bright = ledState.getmBright();
        boolean result;
        if ("id_off".equals(item)) {
            if (!onlyIfChanged) {
                // OFF
                ledState.setmMode(0);
                ledState.setmBright(0);
                result = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);
                if (result) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    // The mode and brightness are rolled back on failure. The refresh then re-renders the
                    // rows from the cached state, so the previously selected mode is shown again.
                    ledState.setmMode(mode);
                    ledState.setmBright(bright);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
            }
        } else if ("id_on".equals(item)) {
            if (!onlyIfChanged) {
                // ON
                ledState.setmMode(0);
                // A brightness of 0 or below, which off leaves behind, or of 100 or more is
                // replaced by the saved brightness, or by 100 if none was saved. For example,
                // turning on after off with a saved 40 sends brightness 40, and a state at 100
                // with a saved 40 also becomes 40. A state at 55 is sent unchanged.
                if (ledState.getmBright() <= 0 || ledState.getmBright() >= 100) {
                    PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                    int target = BizSpConfig.getPresenterPlayFunctionModledstateBright(activity, clientInfo.getUserId(), deviceId);
                    ledState.setmBright(target != 0 ? target : 100);
                }
                result = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);
                if (result) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    // Only the mode is put back here; the brightness chosen above stays in the
                    // cached state.
                    ledState.setmMode(mode);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
            }
        } else if ("id_auto".equals(item)) {
            // Tapping the auto row while the mode is already 1 sends nothing, because the click
            // handler passes onlyIfChanged as true.
            if (mode != 1 || !onlyIfChanged) {
                ledState.setmMode(1);
                fillDefaultBrightness(ledState, deviceId);
                result = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);
                if (result) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    ledState.setmMode(mode);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
            }
        } else if ("id_pir".equals(item)) {
            // The pir title tap passes true and is skipped when the mode is already 2. Releasing
            // the duration slider passes false, so a new duration is sent even though the mode
            // stays 2.
            if (mode != 2 || !onlyIfChanged) {
                ledState.setmMode(2);
                fillDefaultBrightness(ledState, deviceId);
                result = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);
                if (result) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    ledState.setmMode(mode);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
            }
        } else if ("id_plan".equals(item)) {
            // The plan area tap passes true; a confirmed start or end time passes false, so a new
            // time is sent even while the mode is already 3.
            if (mode != 3 || !onlyIfChanged) {
                ledState.setmMode(3);
                fillDefaultBrightness(ledState, deviceId);
                result = PwSdk.PwModuleDevice.setLedState(deviceId, ledState);
                if (result) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    ledState.setmMode(mode);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
            }
        }
        // Logged whenever a state was read, including when onlyIfChanged made every branch skip
        // the send.
        LogUtil.log("DialogLight PwModLedState set mode = "+ledState);
    }

    /**
     * Moves the blocking setLedState call and its refresh off the UI thread onto the global
     * executor, under the task name "SetLightMode". Each tap posts its own task, and the order in
     * which tasks run is up to that executor.
     */
    private void setLedModeAsync(String item, boolean onlyIfChanged) {
        ThreadExeUtil.execGlobal("SetLightMode", new Runnable() {
            @Override
            public void run() {
                setLedMode(item, onlyIfChanged);
            }
        });
    }

    /**
     * Puts every built row back to the unselected icon and hides the extra panels of the on, pir
     * and plan rows. The observer runs this before applyLedState, so at most one row is marked at
     * a time. When the response is missing or failed, every row stays unselected.
     */
    private void resetModeViews() {

        View view = viewRegistry.findView(viewRegistry.viewOff);
        if (view != null) {
            VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
            vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
        }
        view = viewRegistry.findView(viewRegistry.viewOn);
        if (view != null) {
            VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(view);
            vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vh.vExtra.setVisibility(View.GONE);
        }
        view = viewRegistry.findView(viewRegistry.viewAuto);
        if (view != null) {
            VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
            vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
        }
        view = viewRegistry.findView(viewRegistry.viewPir);
        if (view != null) {
            VhItemAppSettingSubtitleSeek vh = new VhItemAppSettingSubtitleSeek(view);
            vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vh.vExtra.setVisibility(View.GONE);
        }
        view = viewRegistry.findView(viewRegistry.viewPlan);
        if (view != null) {
            VhItemAppSettingSubtitleSelectTime vh = new VhItemAppSettingSubtitleSelectTime(view);
            vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
            vh.vExtra.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the rows in the order off, on, pir, plan and then auto, each tied to its ViewRegistry
     * id. Each row's setting type decides which view holder later wraps it: subtitle, content
     * seek, subtitle seek or select time. bindViews must run after attachTo, because the rows can
     * only be looked up once they are in vSettings. initViewEvent and the observer both depend on
     * that lookup.
     */
    public void buildSettingList() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.clear();
        appSettingBuilder.init();
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setSettingName(ResourceUtils.getString(activity, R.string.str_off));
        modelAppSetting.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_off));
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        appSettingBuilder.addItem(modelAppSetting, viewRegistry.viewOff);
        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setSettingName(ResourceUtils.getString(activity, R.string.str_on));
        modelAppSetting2.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_on));
        modelAppSetting2.setSettingType(ModelAppSetting.TYPE_CONTENT_SEEK);
        appSettingBuilder.addItem(modelAppSetting2, viewRegistry.viewOn);
        ModelAppSetting modelAppSetting3 = new ModelAppSetting();
        modelAppSetting3.setSettingName(ResourceUtils.getString(activity, R.string.str_light_alarm_mode));
        modelAppSetting3.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentence_light_control_alarm_explain));
        modelAppSetting3.setSettingType(ModelAppSetting.TYPE_SUBTITLE_SEEK);
        appSettingBuilder.addItem(modelAppSetting3, viewRegistry.viewPir);
        ModelAppSetting modelAppSetting4 = new ModelAppSetting();
        modelAppSetting4.setSettingName(ResourceUtils.getString(activity, R.string.str_light_timer_mode));
        modelAppSetting4.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentence_light_control_time_explain));
        modelAppSetting4.setSettingType(ModelAppSetting.TYPE_SUBTITLE_SELECT_TIME);
        appSettingBuilder.addItem(modelAppSetting4, viewRegistry.viewPlan);
        // The auto row is added only when the device lacks isSupportLampGW. Without it,
        // findView(viewAuto) returns null, and the click binding and the mode-1 rendering both
        // skip it.
        if (!pwDevice.isSupportLampGW()) {
            ModelAppSetting modelAppSetting5 = new ModelAppSetting();
            modelAppSetting5.setSettingName(ResourceUtils.getString(activity, R.string.str_auto_mode));
            modelAppSetting5.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentence_light_control_auto_explain));
            modelAppSetting5.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
            appSettingBuilder.addItem(modelAppSetting5, viewRegistry.viewAuto);
        }
        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(activity);
        adapterDynamicItem.setPureBg();
        appSettingBuilder.setAdapter(adapterDynamicItem);
        appSettingBuilder.attachTo(viewHolder.vSettings);
        viewRegistry.bindViews(viewHolder.vSettings);
    }

    /**
     * 0 means the default window: full width, a fixed height of 1600 pixels, and the dialog's own
     * background and dim. Any other value switches to a transparent, undimmed window of that
     * height.
     */
    private int dialogHeight;

    /**
     * Must be called before the dialog is shown, because onCreateDialog reads the value once.
     * Returns this so it can be chained after newInstance.
     */
    public DialogLight setDialogHeight(int dialogHeight){
        this.dialogHeight=dialogHeight;
        return this;
    }

    /**
     * Every refresh() call in this class comes back through this observer, which redraws the rows
     * from the cached state. The device id is read once here, so the observer keeps following that
     * device's hub until the lifecycle owner ends. LiveData sends the current value to a new
     * active observer, so the rows must already be bound when this is called.
     */
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        TaskHubRegistry.getOrCreateHub(DataRepoDeviceSetting.getInstance().getDeviceId()).liveDataLedState.observe(lifecycleOwner, new ObserverCheck<DeviceResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(DeviceResult<ResponseObject> deviceResult) {
                resetModeViews();
                ResponseObject response = deviceResult.getData();
                if (response == null) return;
                // An unsuccessful response leaves every row unselected after the reset above.
                if (!response.isSuc()) {
                    return;
                }
                PwModLedState ledState = (PwModLedState) response.getResponseObject0();
                applyLedState(ledState);
            }
        });
    }
    /**
     * The device id is read once and used by every listener below. All row lookups go through
     * ViewRegistry, so buildSettingList must have bound the views first, or each lookup returns
     * null and no listener is set.
     */
    public void initViewEvent() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        viewRegistry.setClickListener(viewRegistry.viewOff, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLedModeAsync("id_off",false);
            }
        });
        View onView = viewRegistry.findView(viewRegistry.viewOn);
        if (onView != null) {
            VhItemAppSettingContentSeek vh = new VhItemAppSettingContentSeek(onView);
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setLedModeAsync("id_on",false);
                }
            });
            // Sets the 0..99 range that applyLedState relies on: progress p means brightness p +
            // 1, so the bar covers brightness 1 to 100.
            vh.vSeekBar.setMax(99);
            vh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, only the label changes, with no call to the device. For
                    // example, progress 49 shows "50%". The label updates only once a cached state
                    // exists.
                    if (fromUser) {
                        try {
                            PwModLedState ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                            if (ledState == null) return;
                            String brightText = (progress + 1) + "%";
                            vh.vSeekContent.setText(brightText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release, the chosen brightness is sent as one change on a background
                    // thread while a modal progress view blocks the screen.
                    PwModLedState ledState = null;
                    try {
                        ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ledState == null) {
                        return;
                    }
                    final int bright = seekBar.getProgress() + 1;
                    final PwModLedState org = ledState;
                    DialogProgressModal.getInstance().show(activity);
                    ThreadExeUtil.execGlobal("SetLightW", new Runnable() {
                        @Override
                        public void run() {
                            // The clone is what gets changed and sent, so org stays as it was and
                            // can be put back if the send fails.
                            PwModLedState target = (PwModLedState) org.clone();
                            target.setmBright(bright);
                            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                            boolean result = PwSdk.PwModuleDevice.setLedState(deviceId, target);
                            if (result) {
                                try {
                                    // On success the cached response object is swapped for the
                                    // sent clone and the rows are redrawn. The brightness is also
                                    // saved for this user and device, which is the value
                                    // fillDefaultBrightness and the on branch read back later. An
                                    // exception here skips the later steps, but the success toast
                                    // still shows.
                                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().setResponseObject0(target);
                                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                                    PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                    BizSpConfig.setPresenterPlayFunctionModledstateBright(activity, clientInfo.getUserId(), deviceId, bright);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(activity, R.string.str_success);
                            } else {
                                try {
                                    // On failure org is put back and the refresh moves the slider
                                    // and label back to the old brightness.
                                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().setResponseObject0(org);
                                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(activity, R.string.str_failed_set_data);
                            }
                            // Closed on both the success and the failure path, so the modal never
                            // stays up after the send returns.
                            DialogProgressModal.getInstance().close();
                        }
                    });
                }
            });
        }

        viewRegistry.setClickListener(viewRegistry.viewAuto, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLedModeAsync("id_auto",true);
            }
        });
        // The pir row has two paths. A title tap switches to pir only if the mode is not already
        // 2. The slider changes the cached duration and sends it on release.
        View pirView = viewRegistry.findView(viewRegistry.viewPir);
        if (pirView != null) {
            VhItemAppSettingSubtitleSeek vh = new VhItemAppSettingSubtitleSeek(pirView);
            vh.vTitle.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setLedModeAsync("id_pir",true);
                }
            });
            vh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedState ledState = null;
                        try {
                            ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ledState == null) return;
                        // This is the inverse of the mapping in applyLedState: progress 0 gives 30
                        // seconds, 50 gives 315 and 100 gives 600. The cached state is changed in
                        // place, and the refresh redraws the seconds label while dragging, with no
                        // call to the device.
                        int sec = (int) ((progress / 100f) * 570 + 30);
                        ledState.setmLightDuraSec(sec);
                        TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedState ledState = null;
                    try {
                        ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The release writes the final duration, redraws, and then sends the pir mode
                    // with onlyIfChanged false, so the duration reaches the device even when the
                    // mode is already pir.
                    if (ledState == null) return;
                    int sec = (int) ((seekBar.getProgress() / 100f) * 570 + 30);
                    ledState.setmLightDuraSec(sec);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                    setLedModeAsync("id_pir",false);
                }
            });
        }
        View planView = viewRegistry.findView(viewRegistry.viewPlan);
        if (planView != null) {
            VhItemAppSettingSubtitleSelectTime vh = new VhItemAppSettingSubtitleSelectTime(planView);
            // A tap on the plan row's area selects plan only when the mode is not already 3; the
            // time labels below have their own handlers.
            vh.vClickArea.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                  setLedModeAsync("id_plan",true);
                }
            });
            vh.vStartTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Nothing opens until a cached state exists, because the picker is seeded with
                    // the current start hour and minute.
                    PwModLedState ledState = null;
                    try {
                        ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ledState == null) {
                        return;
                    }
                    // The start label is highlighted while the picker is open, and the dismiss
                    // listener below restores its normal background and text color.
                    vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                    vh.vStartTime.setTextColor(Color.parseColor("#FFFDC026"));
                    DialogPlanTimePicker picker = DialogPlanTimePicker.newInstance();
                    picker.setTime(ledState.getmHourStart(), ledState.getmMinStart());
                    picker.setTitle(ResourceUtils.getString(activity, R.string.str_time));
                    picker.setCancelColor(R.color.color_666666);
                    picker.setConfirmColor(Color.parseColor("#FFFDC026"));
                    picker.setDismissListener(new DialogPlanTimePicker.DismissListener() {
                        @Override
                        public void onDismiss() {
                            vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
                            vh.vStartTime.setTextColor(Color.parseColor("#FF333333"));
                        }
                    });
                    final PwModLedState finalLedState = ledState;
                    picker.setResultListener(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] arr) {
                            // The picker must return exactly two ints, hour then minute. Anything
                            // else is ignored and the state is left as it was. A valid result is
                            // written into the cached state, redrawn, and sent as plan with
                            // onlyIfChanged false.
                            if (arr == null || arr.length != 2) return;
                            finalLedState.setmHourStart(arr[0]);
                            finalLedState.setmMinStart(arr[1]);
                            TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                          setLedModeAsync("id_plan",false);
                        }
                    });
                    // The picker cannot be cancelled, so it closes only through its own buttons,
                    // and the dismiss listener then restores the label.
                    picker.setCancelable(false);
                    FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                    beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    picker.show(beginTransaction, "startTimeSelect");
                }
            });
            vh.vEndTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Works like the start-time handler, but reads and writes the end hour and
                    // minute and highlights the end label.
                    PwModLedState ledState = null;
                    try {
                        ledState = (PwModLedState) TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.getValue().getData().getResponseObject0();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ledState == null) {
                        return;
                    }
                    vh.vEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                    vh.vEndTime.setTextColor(Color.parseColor("#FFFDC026"));
                    DialogPlanTimePicker picker = DialogPlanTimePicker.newInstance();
                    picker.setTime(ledState.getmHourEnd(), ledState.getmMinEnd());
                    picker.setTitle(ResourceUtils.getString(activity , R.string.str_time));
                    picker.setCancelColor(R.color.color_666666);
                    picker.setConfirmColor(Color.parseColor("#FFFDC026"));
                    picker.setDismissListener(new DialogPlanTimePicker.DismissListener() {
                        @Override
                        public void onDismiss() {
                            vh.vEndTime.setBackgroundResource(R.drawable.shape_corner_time);
                            vh.vEndTime.setTextColor(Color.parseColor("#FF333333"));
                        }
                    });
                    final PwModLedState finalLedState = ledState;
                    picker.setResultListener(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] arr) {
                            // Same rule as the start picker: a two-element result of hour then
                            // minute sets the end time, redraws, and sends plan even when the mode
                            // is already 3.
                            if (arr == null || arr.length != 2) return;
                            finalLedState.setmHourEnd(arr[0]);
                            finalLedState.setmMinEnd(arr[1]);
                            TaskHubRegistry.getOrCreateHub(deviceId).liveDataLedState.refresh();
                           setLedModeAsync("id_plan",false);
                        }
                    });
                    picker.setCancelable(false);
                    FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
                    beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    picker.show(beginTransaction, "startTimeSelect");
                }
            });
        }
    }

    /**
     * Builds everything in an order the rest of the class depends on. activity is set first, then
     * the window is sized from dialogHeight. After that come the view holder, the rows, the
     * listeners and finally the observer. The observer may fire at once with the current state, so
     * the rows and their bindings have to exist before it is added.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
       // With no height set, the window is full width and 1600 pixels tall at the bottom of the
       // screen.
       if(dialogHeight==0) {
           dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1600);
       }

        Window win = dialog.getWindow();
        if (win != null) {

            // With a height set, the window's background becomes transparent and dimming is turned
            // off, so only the layout's own drawing shows, at full width and the given height.
            if(dialogHeight!=0) {
                win.setBackgroundDrawableResource(R.color.transparent);
                win.setDimAmount(0f);
                WindowManager.LayoutParams params = win.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = dialogHeight;
                win.setAttributes(params);
            }
        }

        // mView must already hold the inflated layout here, because the view holder and vSettings
        // come from it.
        viewHolder = new VhDialogLight(mView);
        buildSettingList();
        initViewEvent();
        initDataEvent(this);
        FlowSetting.enterSingleSetting(activity, 2005);
        return dialog;
    }

    /**
     * Maps five ids from View.generateViewId, fixed when the registry is built, to the row views
     * found after the list is attached. Before bindViews runs, or for a row that was not built,
     * findView returns null. setClickListener then does nothing, so callers must check for null
     * when they wrap a row themselves.
     */
    private static class ViewRegistry {
        public int viewOff = View.generateViewId();
        public int viewOn = View.generateViewId();
        public int viewAuto = View.generateViewId();
        public int viewPir = View.generateViewId();
        public int viewPlan = View.generateViewId();
        private Map<Integer, View> views = new HashMap<>();
        /**
         * Stores a lookup for each of the five ids. findViewById returns null for a row that is
         * absent, so the map can hold null values, and a later lookup gives null just as it would
         * for an id never stored.
         */
        public void bindViews(View parent) {
            views.put(viewOff, parent.findViewById(viewOff));
            views.put(viewOn, parent.findViewById(viewOn));
            views.put(viewAuto, parent.findViewById(viewAuto));
            views.put(viewPir, parent.findViewById(viewPir));
            views.put(viewPlan, parent.findViewById(viewPlan));
        }
        public View findView(int viewId) {
            return views.get(viewId);
        }
        public void setClickListener(int viewId, View.OnClickListener listener) {
            View view = views.get(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
