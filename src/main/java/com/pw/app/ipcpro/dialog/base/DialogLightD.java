/*
 * Shows a bottom-sheet dialog for choosing and tuning the LED mode of the current device: off (3),
 * always on (2), induction/auto (0) or timed plan (1). onCreateDialog builds four setting rows
 * through AppSettingBuilder, adds a loading mask over them, wires click, slider and time-picker
 * handlers, and then observes two LiveData objects in DataRepoDeviceSetting. Every change goes to
 * the device through PwSdk.PwModuleDevice.setLedStateD inside a runnable queued with
 * ThreadExeUtil.execGlobal, with a modal progress indicator shown around the call. liveDataLedCtlD
 * holds the shared device state. Both the handlers and the observer redraw from it, so the rows
 * always reflect whatever value was last posted or refreshed there.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhDialogLightd;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemMaskPrompt;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModLedStateD;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields below are filled in a fixed order inside onCreateDialog: activity, then viewHolder,
 * then the rows and the mask in setupSettingItems, and only then the handlers and observers.
 * Calling initViewEvent or initDataEvent before that would find null views or an empty section
 * map.
 */
public class DialogLightD extends PopupDialogFragment {
    /**
     * Wraps the dialog's inflated content view. It is assigned in onCreateDialog, and
     * setupSettingItems reads vSettings and vContainer from it.
     */
    private VhDialogLightd viewHolder;
    /**
     * The host activity, captured in onCreateDialog. It is used for strings, inflation, toasts,
     * the progress modal and the fragment manager of the time pickers, so it stays null until the
     * dialog is created.
     */
    private FragmentActivity activity;

    /**
     * Holds the generated view ids of the four mode rows and the row views resolved from them.
     * Both the handlers and the observer reach rows only through this object.
     */
    SectionViewIds sectionIds = new SectionViewIds();

    /**
     * Builds the four mode rows in the order off, on, induction, plan. Each row is registered
     * under its generated id so bindViews can find it later, and then the mask overlay is inflated
     * on top.
     */
    private void setupSettingItems() {
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.init();

        // The builder is reset right after init so the list starts empty before the four settings
        // are added.
        appSettingBuilder.reset();
        // The off row is a plain subtitle row with no group name, while the other three rows share
        // the group "light" and use LAMPD-specific types whose view holders carry config sliders.
        ModelAppSetting modelLightOff = new ModelAppSetting();
        modelLightOff.setSettingName(activity.getString(R.string.str_off));
        modelLightOff.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_off));
        modelLightOff.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        appSettingBuilder.addSetting(modelLightOff, sectionIds.offId);

        ModelAppSetting modelLightOn = new ModelAppSetting();
        modelLightOn.setGroupName("light");
        modelLightOn.setSettingName(activity.getString(R.string.str_on));
        modelLightOn.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_on));
        modelLightOn.setSettingType(ModelAppSetting.TYPE_LAMPD_ON);
        appSettingBuilder.addSetting(modelLightOn, sectionIds.onId);

        ModelAppSetting modelLightAuto = new ModelAppSetting();
        modelLightAuto.setGroupName("light");
        modelLightAuto.setSettingName(activity.getString(R.string.str_ipc_led_ctrl_mode_induction));
        modelLightAuto.setSubtitle(activity.getString(R.string.str_sentence_light_control_auto_explain));
        modelLightAuto.setSettingType(ModelAppSetting.TYPE_LAMPD_DETECT);
        appSettingBuilder.addSetting(modelLightAuto, sectionIds.detectId);

        ModelAppSetting modelLightPlan = new ModelAppSetting();
        modelLightPlan.setGroupName("light");
        modelLightPlan.setSettingName(activity.getString(R.string.str_light_timer_mode));
        modelLightPlan.setSubtitle(activity.getString(R.string.str_sentence_light_control_time_explain));
        modelLightPlan.setSettingType(ModelAppSetting.TYPE_LAMPD_PLAN);
        appSettingBuilder.addSetting(modelLightPlan, sectionIds.planId);

        // The adapter renders the rows. attachTo puts them under vSettings, and that must happen
        // before bindViews, because bindViews looks the rows up by id inside that container.
        AdapterDynamicItem mAdapterDynamicItem = new AdapterDynamicItem(activity);
        mAdapterDynamicItem.setPureBg();
        appSettingBuilder.setAdapter(mAdapterDynamicItem);
        appSettingBuilder.attachTo(viewHolder.vSettings);

        // Resolves the four row views once, here. Later findView calls return these cached views,
        // or null for any id the builder did not place under vSettings.
        sectionIds.bindViews(viewHolder.vSettings);


        // The mask is inflated with attachToRoot false and then added with explicit MATCH_PARENT
        // FrameLayout params, so it fills vContainer. Because it is added after the existing
        // children, it is drawn above the settings list, and initDataEvent toggles its loading
        // layer.
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_item_mask_prompt, viewHolder.vContainer, false);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.vContainer.addView(mView, mLayoutParams);
        maskPrompt = new VhItemMaskPrompt(mView);
    }

    /**
     * Factory for the dialog, passing the page layout and bottom gravity to setArgs. Callers may
     * chain setHeight before showing it.
     */
    public static DialogLightD newInstance() {
        DialogLightD dialogLightD = new DialogLightD();
        dialogLightD.setArgs(R.layout.layout_page_dialog_lightd, Gravity.BOTTOM);
        return dialogLightD;
    }

    /**
     * Switches the device to one LED mode. cmd maps to a mode code: id_off is 3, id_on is 2,
     * id_auto is 0 and id_plan is 1. When isClick is true, nothing is sent if the device is
     * already in that mode. When it is false, the mode is re-sent anyway. Every call in this file
     * passes true. The call returns at once without showing the modal if no state has been loaded
     * yet.
     */
    private void setLedMode(String cmd, boolean isClick) {
        // getValue returns the object held by the LiveData itself. The mode is therefore changed
        // on the live state in place and then refreshed, unlike updateLedState, which works on
        // clones.
        PwModLedStateD mStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        if (mStateD == null) {
            return;
        }

        int nDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        // The previous mode is read before the runnable runs, so a failed send can write it back
        // onto the same object.
        int oldMode = mStateD.getmMode();
        // The modal is shown before the work is queued and closed at the end of the runnable on
        // every path. That includes the no-op path taken when the mode already matches and isClick
        // is true.
        DialogProgressModal.getInstance().show(activity);
        ThreadExeUtil.execGlobal("SetLightD", new Runnable() {
            @Override
            public void run() {
                if ("id_off".equals(cmd)) {
                    // Example: the device is in plan mode (1) and the user taps off. oldMode is
                    // not 3, so the mode becomes 3 and is sent. Tapping off again while the device
                    // is already at 3 skips the send entirely.
                    if ((oldMode != 3) || !isClick) {
                        mStateD.setmMode(3);
                        boolean nResult = PwSdk.PwModuleDevice.setLedStateD(nDeviceId, mStateD);
                        if (nResult) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_success);
                        } else {
                            // On failure the mode is restored before refresh, so observers redraw
                            // the row selection as it was and the toast reports the failure.
                            mStateD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if ("id_on".equals(cmd)) {
                    if ((oldMode != 2) || !isClick) {
                        mStateD.setmMode(2);
                        boolean nResult = PwSdk.PwModuleDevice.setLedStateD(nDeviceId, mStateD);
                        if (nResult) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_success);
                        } else {
                            mStateD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if ("id_auto".equals(cmd)) {
                    if ((oldMode != 0) || !isClick) {
                        mStateD.setmMode(0);
                        boolean nResult = PwSdk.PwModuleDevice.setLedStateD(nDeviceId, mStateD);
                        if (nResult) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_success);
                        } else {
                            mStateD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if ("id_plan".equals(cmd)) {
                    if ((oldMode != 1) || !isClick) {
                        mStateD.setmMode(1);
                        boolean nResult = PwSdk.PwModuleDevice.setLedStateD(nDeviceId, mStateD);
                        if (nResult) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_success);
                        } else {
                            mStateD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(activity, R.string.str_failed_set_data);
                        }
                    }
                }
                // A cmd matching none of the four strings falls through to here, so it only closes
                // the modal.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Sends a full LED state to the device. On success newState is posted into liveDataLedCtlD,
     * and on failure oldState is posted back. Either way the observer redraws the rows from the
     * posted state, which also replaces any slider label the user changed while dragging.
     */
    private void updateLedState(final PwModLedStateD oldState, final PwModLedStateD newState) {
        DialogProgressModal.getInstance().show(activity);
        ThreadExeUtil.execGlobal("SetLightD", new Runnable() {
            @Override
            public void run() {
                int nDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                // The device id is read inside the runnable, so it is whatever
                // DataRepoDeviceSetting holds when the task runs, not when it was queued.
                boolean nRet = PwSdk.PwModuleDevice.setLedStateD(nDeviceId, newState);
                if (nRet) {
                    // postValue is the LiveData setter that can be called from any thread, and it
                    // delivers the value on the main thread, where the observer in initDataEvent
                    // applies it.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(newState);
                    ToastUtil.show(activity, R.string.str_success);
                } else {
                    // Posting oldState, the object that was the live value when the change
                    // started, rolls both the sliders and their text labels back to the last known
                    // device state.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(oldState);
                    ToastUtil.show(activity, R.string.str_failed_set_data);
                }
                DialogProgressModal.getInstance().close();
            }
        });
    }


    /**
     * Requested window height in pixels. Zero means none was set, and onCreateDialog then uses a
     * fixed 1600-pixel layout instead.
     */
    private int height;

    /**
     * Returns this so it can be chained after newInstance. It only has an effect when called
     * before onCreateDialog runs.
     */
    public DialogLightD setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Registers two observers bound to owner's lifecycle. One drives the mask from the fetch
     * status in liveDataLedCtlStateD, and the other redraws every mode row from the LED state in
     * liveDataLedCtlD.
     */
    public void initDataEvent(LifecycleOwner owner) {
        DataRepoDeviceSetting.getInstance().liveDataLedCtlStateD.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer data) {
                // Fetch status 1 shows the loading layer. Status 2 hides it and toasts a read
                // failure. Any other value just hides it. The fail layer is set to GONE in all
                // three branches.
                if (data == 1) {
                    maskPrompt.vLayerLoading.setVisibility(View.VISIBLE);
                    maskPrompt.vLayerFail.setVisibility(View.GONE);
                } else if (data == 2) {
                    maskPrompt.vLayerLoading.setVisibility(View.GONE);
                    maskPrompt.vLayerFail.setVisibility(View.GONE);
                    ToastUtil.show(activity, R.string.str_failed_get_data);
                } else {
                    maskPrompt.vLayerLoading.setVisibility(View.GONE);
                    maskPrompt.vLayerFail.setVisibility(View.GONE);
                }
            }
        });

        DataRepoDeviceSetting.getInstance().liveDataLedCtlD.observe(owner, new ObserverCheck<PwModLedStateD>() {
            @Override
            public void onChangeWithCheck(PwModLedStateD data) {
                // Exactly one row matches currentMode and is drawn selected with its config shown.
                // The others get the unselected icon and hidden config, so a mode outside 0 to 3
                // leaves every row unselected.
                int currentMode = data.getmMode();
                //off
                View offV = sectionIds.findView(sectionIds.offId);
                if (offV != null) {
                    VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(offV);
                    // The selected branch also forces the icon visible. The unselected branch only
                    // swaps the drawable and leaves its visibility as it was.
                    if (3 == currentMode) {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                    } else {
                        vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                    }
                }

                //on
                View onV = sectionIds.findView(sectionIds.onId);
                if (onV != null) {
                    VhItemAppSettingLampdOn vh = new VhItemAppSettingLampdOn(onV);
                    // In always-on mode the three sliders and their labels are filled from the
                    // stored values. Each value is mapped back to a 0 to 100 progress by inverting
                    // the mapping the slider handlers use when writing.
                    if (2 == currentMode) {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);

                        vh.vBrigntNobodyContent.setText(data.getmBright() + "%");
                        // Brightness without people spans 10 to 40. Example: a stored 25 gives (15
                        // / 30.0) * 100 = 50. Casting truncates, so a stored 19 gives 30, and
                        // dragging to 30 writes back 10 + 9 = 19.
                        int process = (int) (((data.getmBright() - 10) / 30.0) * 100);
                        vh.vBrightNobody.setProgress(process);


                        vh.vBrigntHasManContent.setText(data.getmBrightForHuman() + "%");
                        // Brightness with people spans 20 to 100. Example: a stored 60 gives (40 /
                        // 80.0) * 100 = 50, and a stored 20 gives 0.
                        process = (int) (((data.getmBrightForHuman() - 20) / 80.0) * 100);
                        vh.vBrightHasMan.setProgress(process);

                        vh.vBrigntManDurationContent.setText(data.getmLightDuraSec() + "");
                        // The light duration spans 30 to 600 and is shown with no unit. Example: a
                        // stored 315 gives (285 / 570.0) * 100 = 50.
                        process = (int) (((data.getmLightDuraSec() - 30) / 570.0) * 100);
                        vh.vBrightManDuration.setProgress(process);
                    } else {
                        vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                View detectV = sectionIds.findView(sectionIds.detectId);
                if (detectV != null) {
                    VhItemAppSettingLampdDetect vh = new VhItemAppSettingLampdDetect(detectV);
                    if (0 == currentMode) {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);

                        // Unlike the other sliders, the background light level is used as the
                        // progress with no offset or scaling, and its handler writes the progress
                        // back unchanged.
                        int backgroundBright = data.getmBackLux();
                        vh.vBright.setProgress(backgroundBright);

                        vh.vBrigntHasManContent.setText(data.getmBrightForHuman() + "%");
                        int process = (int) (((data.getmBrightForHuman() - 20) / 80.0) * 100);
                        vh.vBrightHasMan.setProgress(process);

                        vh.vBrigntManDurationContent.setText(data.getmLightDuraSec() + "");
                        process = (int) (((data.getmLightDuraSec() - 30) / 570.0) * 100);
                        vh.vBrightManDuration.setProgress(process);


                    } else {
                        vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                //plan
                View planV = sectionIds.findView(sectionIds.planId);
                if (planV != null) {
                    VhItemAppSettingLampdPlan vh = new VhItemAppSettingLampdPlan(planV);
                    if (1 == currentMode) {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);
                        vh.vLayoutTimeConfig.setVisibility(View.VISIBLE);

                        // Start and end times are zero-padded to two digits. For example, hour 7
                        // and minute 5 display as 07:05.
                        String start = String.format("%02d:%02d", data.getmHourStart(), data.getmMinStart());
                        String end = String.format("%02d:%02d", data.getmHourEnd(), data.getmMinEnd());
                        vh.vStartTime.setText(start);
                        vh.vEndTime.setText(end);

                        vh.vBrigntNobodyContent.setText(data.getmBright() + "%");
                        int process = (int) (((data.getmBright() - 10) / 30.0) * 100);
                        vh.vBrightNobody.setProgress(process);


                        vh.vBrigntHasManContent.setText(data.getmBrightForHuman() + "%");
                        process = (int) (((data.getmBrightForHuman() - 20) / 80.0) * 100);
                        vh.vBrightHasMan.setProgress(process);

                        vh.vBrigntManDurationContent.setText(data.getmLightDuraSec() + "");
                        process = (int) (((data.getmLightDuraSec() - 30) / 570.0) * 100);
                        vh.vBrightManDuration.setProgress(process);
                    } else {
                        vh.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                        vh.vLayoutTimeConfig.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Overlay with loading and fail layers. It is created in setupSettingItems and read only by
     * the fetch-status observer.
     */
    VhItemMaskPrompt maskPrompt;

    /**
     * Attaches handlers to the rows found by bindViews. A row that did not resolve is skipped
     * silently. Tapping a row's content area sends its mode through setLedMode. Releasing a slider
     * sends a cloned state with one field changed through updateLedState, and a confirmed time
     * from the picker sends a clone with plan mode set.
     */
    public void initViewEvent() {
        // ThrottleClickListener wraps each tap handler so rapid repeat taps do not each trigger
        // dismiss or a mode send.
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        //off
        sectionIds.setClickListener(sectionIds.offId, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The off row has no sliders, so a click listener on the whole row is its only
                // handler.
                setLedMode("id_off", true);
            }
        });

        //on
        View onV = sectionIds.findView(sectionIds.onId);
        // The on row has a tappable content area plus three sliders. Each slider follows the same
        // pattern: the label updates live while dragging, and one update is sent on release.
        if (onV != null) {
            VhItemAppSettingLampdOn vh = new VhItemAppSettingLampdOn(onV);
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setLedMode("id_on", true);
                }
            });

            // The mapping here must stay the inverse of the one in the liveDataLedCtlD observer,
            // or the slider will jump after each round trip through the device.
            vh.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags update the label. The observer's own setProgress calls
                    // arrive with fromUser false and leave the text it already wrote alone.
                    // Nothing is sent while dragging.
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        // Example: progress 50 shows 10 + 0.5 * 30 = 25%, progress 0 shows 10% and
                        // progress 100 shows 40%.
                        int processValue = (int) (10 + (progress / 100.0) * 30);
                        vh.vBrigntNobodyContent.setText(processValue + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // onStopTrackingTouch does not check fromUser, so it sends the release
                    // position once per drag. The current live state is read at release time, not
                    // at the start of the drag.
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (10 + (progress / 100.0) * 30);
                    // The live state is cloned so it stays untouched as the rollback value, and
                    // only the clone carries the new brightness to the device.
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBright(target);
                    updateLedState(mStateDValue, newParam);
                }
            });

            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (20 + (progress / 100.0) * 80);
                        vh.vBrigntHasManContent.setText(processValue + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (20 + (progress / 100.0) * 80);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBrightForHuman(target);
                    updateLedState(mStateDValue, newParam);
                }
            });

            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        // Example: progress 50 shows 30 + 0.5 * 570 = 315, and progress 100 shows
                        // 600.
                        int processValue = (int) (30 + (progress / 100.0) * 570);
                        vh.vBrigntManDurationContent.setText(processValue + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (30 + (progress / 100.0) * 570);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmLightDuraSec(target);
                    updateLedState(mStateDValue, newParam);
                }
            });
        }


        //detect
        View detectV = sectionIds.findView(sectionIds.detectId);
        // The induction row has a raw background light slider plus the same with-people brightness
        // and duration sliders as the on row, using the same value ranges.
        if (detectV != null) {
            VhItemAppSettingLampdDetect vh = new VhItemAppSettingLampdDetect(detectV);
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setLedMode("id_auto", true);
                }
            });

            // This slider's onProgressChanged updates no label. Only the release handler acts,
            // sending the raw progress as the background light level.
            vh.vBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    // No scaling is applied, so progress 37 is stored as a background light level
                    // of 37.
                    int target = seekBar.getProgress();
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBackLux(target);
                    updateLedState(mStateDValue, newParam);

                }
            });

            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (20 + (progress / 100.0) * 80);
                        vh.vBrigntHasManContent.setText(processValue + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (20 + (progress / 100.0) * 80);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBrightForHuman(target);
                    updateLedState(mStateDValue, newParam);
                }
            });

            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (30 + (progress / 100.0) * 570);
                        vh.vBrigntManDurationContent.setText(processValue + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (30 + (progress / 100.0) * 570);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmLightDuraSec(target);
                    updateLedState(mStateDValue, newParam);
                }
            });
        }

        //plan
        View planV = sectionIds.findView(sectionIds.planId);
        // The plan row adds start and end time pickers to the three sliders it shares with the on
        // row. Confirming a time also sets mode 1 on the state that is sent.
        if (planV != null) {
            VhItemAppSettingLampdPlan vh = new VhItemAppSettingLampdPlan(planV);
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setLedMode("id_plan", true);
                }
            });

            // Highlights the start field while the picker is open, seeds the picker with the
            // stored start time and sends the chosen time on confirm. value is captured at tap
            // time and serves both as the source of the clone and as the rollback state.
            vh.vStartTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedStateD value = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (value == null) {
                        return;
                    }
                    vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                    vh.vStartTime.setTextColor(Color.parseColor("#FFFDC026"));
                    // Negative stored hours or minutes are clamped to 0 before seeding the picker.
                    // The stored state keeps its negative values unless a new time is confirmed.
                    int min = value.getmMinStart();
                    int hour = value.getmHourStart();
                    if (min < 0) {
                        min = 0;
                    }
                    if (hour < 0) {
                        hour = 0;
                    }
                    // The picker's title, colours and listeners are all set before show, because
                    // the listeners capture vh and value from this click.
                    DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                    dialog.setTime(hour, min);
                    dialog.setTitle(ResourceUtils.getString(activity, R.string.str_time));
                    dialog.setCancelColor(R.color.color_666666);
                    dialog.setConfirmColor(Color.parseColor("#FFFDC026"));
                    // The dismiss listener restores the plain background and dark text colour,
                    // undoing the highlight applied when the picker opened.
                    dialog.setDismissListener(new DialogPlanTimePicker.DismissListener() {
                        @Override
                        public void onDismiss() {
                            vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
                            vh.vStartTime.setTextColor(Color.parseColor("#FF333333"));
                        }
                    });
                    dialog.setResultListener(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] result) {
                            // The result is expected as {hour, minute}; anything else is ignored.
                            // The times are written into a copy of the live state with plan mode
                            // set, and the copy is always sent, so they go out even if plan mode is
                            // already active.
                            if (result != null && result.length == 2) {
                                PwModLedStateD newParam = (PwModLedStateD) value.clone();
                                newParam.setmHourStart(result[0]);
                                newParam.setmMinStart(result[1]);
                                newParam.setmMode(1);
                                updateLedState(value, newParam);
                            }
                        }
                    });
                    // With cancelable false the picker cannot be closed by back or an outside tap,
                    // only through its own controls, which is where the dismiss listener runs.
                    dialog.setCancelable(false);
                    FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    // A new fade transaction opens each picker. The tags startTimeSelect and
                    // endTimeSelect distinguish the two pickers in the fragment manager.
                    dialog.show(mFragmentTransaction, "startTimeSelect");
                }
            });

            // Mirrors the start-time handler for the end time: same highlight, clamping, picker
            // setup and plan-mode send, writing the end hour and minute instead.
            vh.vEndTime.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    PwModLedStateD value = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (value == null) {
                        return;
                    }
                    vh.vEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                    vh.vEndTime.setTextColor(Color.parseColor("#FFFDC026"));
                    int min = value.getmMinEnd();
                    int hour = value.getmHourEnd();
                    if (min < 0) {
                        min = 0;
                    }
                    if (hour < 0) {
                        hour = 0;
                    }
                    DialogPlanTimePicker dialog = DialogPlanTimePicker.newInstance();
                    dialog.setTime(hour, min);
                    dialog.setTitle(ResourceUtils.getString(activity, R.string.str_time));
                    dialog.setCancelColor(R.color.color_666666);
                    dialog.setConfirmColor(Color.parseColor("#FFFDC026"));
                    dialog.setDismissListener(new DialogPlanTimePicker.DismissListener() {
                        @Override
                        public void onDismiss() {
                            vh.vEndTime.setBackgroundResource(R.drawable.shape_corner_time);
                            vh.vEndTime.setTextColor(Color.parseColor("#FF333333"));
                        }
                    });

                    dialog.setResultListener(new OnIntArrayResult() {
                        @Override
                        public void onResult(int[] result) {
                            // As with the start time, only a two-element {hour, minute} result is
                            // accepted, and the clone is always sent with mode 1.
                            if (result != null && result.length == 2) {
                                PwModLedStateD newParam = (PwModLedStateD) value.clone();
                                newParam.setmHourEnd(result[0]);
                                newParam.setmMinEnd(result[1]);
                                newParam.setmMode(1);
                                updateLedState(value, newParam);
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    FragmentTransaction mFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    dialog.show(mFragmentTransaction, "endTimeSelect");
                }
            });

            // Same three slider mappings as the on row: 10 to 40 for brightness without people, 20
            // to 100 with people, and 30 to 600 for duration.
            vh.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (10 + (progress / 100.0) * 30);
                        vh.vBrigntNobodyContent.setText(processValue + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (10 + (progress / 100.0) * 30);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBright(target);
                    updateLedState(mStateDValue, newParam);
                }
            });

            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (20 + (progress / 100.0) * 80);
                        vh.vBrigntHasManContent.setText(processValue + "%");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (20 + (progress / 100.0) * 80);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmBrightForHuman(target);
                    updateLedState(mStateDValue, newParam);
                }
            });

            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mStateDValue == null) {
                            return;
                        }
                        int processValue = (int) (30 + (progress / 100.0) * 570);
                        vh.vBrigntManDurationContent.setText(processValue + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    PwModLedStateD mStateDValue = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (mStateDValue == null) {
                        return;
                    }
                    int progress = seekBar.getProgress();
                    int target = (int) (30 + (progress / 100.0) * 570);
                    PwModLedStateD newParam = (PwModLedStateD) mStateDValue.clone();
                    newParam.setmLightDuraSec(target);
                    updateLedState(mStateDValue, newParam);
                }
            });
        }
    }

    /**
     * Links the ids given to AppSettingBuilder.addSetting with the row views that end up under
     * vSettings. Each dialog instance gets fresh ids, so two open dialogs never share them.
     */
    private static class SectionViewIds {
        /**
         * View.generateViewId returns ids that do not clash with aapt-generated resource ids, so
         * findViewById on vSettings cannot match some other view in the layout.
         */
        public int offId = View.generateViewId();
        public int onId = View.generateViewId();
        public int detectId = View.generateViewId();
        public int planId = View.generateViewId();

        /**
         * Filled once by bindViews and only read afterwards. A row that findViewById did not find
         * is stored as null.
         */
        private Map<Integer, View> viewMap = new HashMap<>();

        /**
         * The rows must already be attached under parent when this runs. Any id without a matching
         * view maps to null, and callers then skip that row.
         */
        public void bindViews(View parent) {
            viewMap.put(offId, parent.findViewById(offId));
            viewMap.put(onId, parent.findViewById(onId));
            viewMap.put(detectId, parent.findViewById(detectId));
            viewMap.put(planId, parent.findViewById(planId));
        }

        /**
         * Returns the cached row, or null if bindViews has not run or did not find the row.
         */
        public View findView(int id) {
            return viewMap.get(id);
        }

        /**
         * Sets the listener only if the row was found. A missing row is skipped without any error.
         */
        public void setClickListener(int id, View.OnClickListener clickListener) {
            View view = viewMap.get(id);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }


    /**
     * Creates the dialog window, sizes it from height, then runs the setup in dependency order:
     * view holder, rows and mask, initial data request, view handlers, and finally the data
     * observers.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        // activity is set here, before any helper that uses it for strings, inflation, toasts or
        // fragment transactions.
        activity = getActivity();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        // With no height set, the window is MATCH_PARENT wide (-1) and 1600 pixels tall, and the
        // default background and dim are kept.
        if (height == 0) {
            mDialog.getWindow().setLayout(-1, 1600);
        }

        Window window = mDialog.getWindow();
        // With a height set, the window gets a transparent background, no dimming behind it, full
        // width and exactly that height in pixels.
        if (window != null && height != 0) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0f);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }

        viewHolder = new VhDialogLightd(mView);
        // setupSettingItems must run before initViewEvent and initDataEvent, because it fills the
        // section map both of them use and creates maskPrompt, which the status observer reads.
        setupSettingItems();
        // The LED data is requested before the observers are attached. LiveData replays its latest
        // value to a new observer, so anything already stored still reaches the rows.
        DataRepoDeviceSetting.getInstance().refreshLedDataD();
        initViewEvent();
        // The dialog fragment itself is the lifecycle owner, so both observers are removed when
        // this dialog is destroyed.
        initDataEvent(this);
        return mDialog;
    }


}
