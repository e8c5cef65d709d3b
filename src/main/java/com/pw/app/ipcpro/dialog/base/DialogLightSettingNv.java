/*
 * Shows and changes a camera's light mode (auto, always closed, or a timed on-window with start
 * and end times) in a bottom-anchored dialog. On creation it reads the selected device id and the
 * user id, then on a background thread loads the white-light schedule and the super night vision
 * settings from the SDK and posts them into an activity-scoped view model. Two LiveData observers
 * redraw the three choice icons and the time panel from those posts. Every click edits the cached
 * schedule and sends it through setLightState, which runs applyLightState off the UI thread; on
 * success it posts new values that feed the same observers. Back and OK report selectedItem to the
 * listener and dismiss.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogTimePickerBottom;
import com.pw.app.ipcpro.viewholder.VhDialogLightSettingNv;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingNv;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class DialogLightSettingNv extends PopupDialogFragment {
    /**
     * Captured in onCreateDialog and used by the background tasks for toasts, finishing, and
     * posting the pickers back to the UI thread.
     */
    private FragmentActivity activity;

    private VhDialogLightSettingNv viewHolder;
    private int userId, deviceId;
    /**
     * Scoped to the host activity rather than to this fragment, so its LiveData values outlive a
     * dismissed dialog within the same activity.
     */
    VmLightSettingNv viewModel;
    private OnIntResult resultListener;
    /**
     * Set only by queryLightState; until it is set, setLightState does nothing. Its getState()
     * value is resent unchanged with every night vision write.
     */
    private PwModSuperNightVision superNightVision;
    /**
     * Hour of the current start time, handed to the end-time picker through setDivideTime; updated
     * by the schedule observer and by applyStartTime.
     */
    int divideHour = 0;
    /**
     * Value reported to the result listener: 1 for auto, 0 for always closed, 2 for timed, and -1
     * until an observer has run.
     */
    private int selectedItem = -1;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();

        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        // setLayout takes pixels, so the height is a fixed 1400 px whatever the screen density.
        int h = 1400;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(w, h);

        // The order matters: the view holder must exist before observers touch it, and deviceId
        // and viewModel must be set before the background query reads and posts to them.
        viewHolder = new VhDialogLightSettingNv(mView);
        initViewModel();
        fetchLightState();
        initViewEvent();
        initDataEvent(this);
        return dialog;
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(VmLightSettingNv.class);
        deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
    }

    private void fetchLightState() {
        userId = AppClient.getInstance(activity.getApplication().getApplicationContext()).getUserId();
        // userId is read on the calling thread just before; the SDK query runs on a global
        // background thread.
        ThreadExeUtil.execGlobal("getLightState", this::queryLightState);
    }

    private void queryLightState() {
        PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);
        LogUtil.log("[DialogLightSettingNv]onInitView: whiteLightTime :" + whiteLightTime);

        // A missing schedule or missing night vision settings finishes the whole host activity,
        // not only this dialog.
        if (whiteLightTime != null) {
            superNightVision = PwSdkManager.getInstance().getSuperNightVision(deviceId);
            if (superNightVision == null) {
                ToastUtil.show(activity, ResourceUtils.getString2(activity, R.string.str_failed_get_data));
                activity.finish();

            } else {
                // An enable value of 1 means timed mode; the schedule observer alone selects the
                // timed icon and shows the time panel, so no item is posted.
                if (1 == whiteLightTime.getEnable()) {
                    viewModel.liveDataLightState.postValue(whiteLightTime);

                } else {
                    int spotLightState = superNightVision.getSpotLightState();
                    // Posting the schedule first lets its observer clear all icons before the item
                    // observer marks auto (spotlight state 1) or always closed (any other value).
                    viewModel.liveDataLightState.postValue(whiteLightTime);
                    if (spotLightState == 1) {
                        viewModel.liveDataSelectedItem.postValue(1);
                    } else {
                        viewModel.liveDataSelectedItem.postValue(2);
                    }
                }
            }

        } else {
            ToastUtil.show(activity, ResourceUtils.getString2(activity, R.string.str_failed_get_data));
            activity.finish();
        }
    }

    /**
     * Runs on a background thread. The schedule is written first and the night vision state only
     * if that succeeds; a non-zero return from either call shows a failure toast and posts
     * nothing.
     */
    private void applyLightState(PwModWhiteLightOnTime whiteLightTime, int state) {
        int ret = PwSdkManager.getInstance().setWhiteLightTime(deviceId, userId,
                whiteLightTime.getStarttime_offset(), whiteLightTime.getEndtime_offset(),
                whiteLightTime.getEnable());

        // Closed right after the first SDK call, whatever its result, so the modal opened by
        // setLightState never stays up.
        DialogProgressModal.getInstance().close();
        if (ret == 0){
            // state is the spotlight mode: 1 for auto, 0 for always closed and for every
            // timed-mode write.
            int result = PwSdkManager.getInstance().setSuperNightVision(deviceId, state, superNightVision.getState());
            if (result == 0){
                // Posting the same edited object makes both observers redraw; in timed mode only
                // this post is needed.
                viewModel.liveDataLightState.postValue(whiteLightTime);

                // 非时间模式
                if (whiteLightTime.getEnable() != 1) {
                    // 常闭
                    if (state == 0) {
                        viewModel.liveDataSelectedItem.postValue(2);
                    }
                    // 自动
                    else if (1 == state) {
                        viewModel.liveDataSelectedItem.postValue(1);
                    }
                }

                ToastUtil.show(activity, R.string.str_success);
            }
            else {
                LogUtil.log("[DialogLightSettingNv]setLightState ret: " + result);
                ToastUtil.show(activity, R.string.str_failed_set_data);
            }

        }
        else {
            LogUtil.log("[DialogLightSettingNv]setLightState result: " + ret);
            ToastUtil.show(activity, R.string.str_failed_set_data);
        }
    }

    /**
     * Builds the dialog with its layout resource and bottom gravity passed through setArgs.
     */
    public static DialogLightSettingNv newInstance7() {
        DialogLightSettingNv dialog = new DialogLightSettingNv();
        dialog.setArgs(R.layout.layout_page_dialog_light_setting_nv, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * The end time, the next-day label and their container are highlighted together while the end
     * picker is open.
     */
    private void setEndTimeSelected(boolean isSelected) {
        if (isSelected) {
            viewHolder.vEndTime.setTextColor(ResourceUtils.getColor2(activity, R.color.color_default_color));
            viewHolder.vNextDay.setTextColor(ResourceUtils.getColor2(activity, R.color.color_default_color));
            viewHolder.llEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            viewHolder.vEndTime.setTextColor(ResourceUtils.getColor2(activity, R.color.color_333333));
            viewHolder.vNextDay.setTextColor(ResourceUtils.getColor2(activity, R.color.color_333333));
            viewHolder.llEndTime.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }

    /**
     * Unlike the end time, only the start time view itself is restyled.
     */
    private void setStartTimeSelected(boolean isSelected) {
        if (isSelected) {
            viewHolder.vStartTime.setTextColor(ResourceUtils.getColor2(activity, R.color.color_default_color));
            viewHolder.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            viewHolder.vStartTime.setTextColor(ResourceUtils.getColor2(activity, R.color.color_333333));
            viewHolder.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }

    private void initDataEvent(LifecycleOwner owner) {
        viewModel.liveDataLightState.observe(owner, new ObserverCheck<PwModWhiteLightOnTime>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModWhiteLightOnTime whiteLightTime) {
                // Any value other than 1 only clears the icons and hides the panel here, leaving
                // the choice to the selected-item observer.
                int isTimeMode = whiteLightTime.getEnable();

                unselectAll();
                setTimeSettingShow(false);
                if (isTimeMode == 1) {
                    selectItem(viewHolder.ivTime);
                    selectedItem = 2;
                    setTimeSettingShow(true);

                    // Offsets are seconds since midnight, as applyStartTime builds them; for
                    // example 81000 is shown as 22:30.
                    divideHour = whiteLightTime.getHour(whiteLightTime.getStarttime_offset());
                    String startText = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getHour(whiteLightTime.getStarttime_offset()),
                            whiteLightTime.getMin(whiteLightTime.getStarttime_offset()));
                    String endText = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getHour(whiteLightTime.getEndtime_offset()),
                            whiteLightTime.getMin(whiteLightTime.getEndtime_offset()));

                    viewHolder.vStartTime.setText(startText);
                    viewHolder.vEndTime.setText(endText);

                    // A start later than the end means the window crosses midnight: start 79200
                    // (22:00) and end 21600 (06:00) show the next-day label. Equal offsets hide
                    // it.
                    if (whiteLightTime.getStarttime_offset() > whiteLightTime.getEndtime_offset()) {
                        String nextDay = "(" + ResourceUtils.getString2(activity, R.string.str_ns_next_day) + ")";
                        viewHolder.vNextDay.setText(nextDay);
                        viewHolder.vNextDay.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vNextDay.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewModel.liveDataSelectedItem.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer item) {
                unselectAll();
                setTimeSettingShow(false);
                // Item 1 maps to selectedItem 1 and item 2 to selectedItem 0; any other value
                // leaves every icon unselected.
                if (1 == item){
                    selectItem(viewHolder.ivAuto);
                    selectedItem = 1;

                } else if (2 == item) {
                    selectItem(viewHolder.ivClose);
                    selectedItem = 0;
                }
            }
        });
    }

    private void initViewEvent() {
        // Back and OK behave the same: both report the current selectedItem, which may still be
        // -1, and dismiss.
        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.log("DialogLightSettingNv clickEventAbstract back selectedItem = " + selectedItem);
                if (resultListener != null) {
                    resultListener.onResult(selectedItem);
                }
                dismiss();
            }
        });

        viewHolder.vOk.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.log("DialogLightSettingNv clickEventAbstract back selectedItem = " + selectedItem);
                if (resultListener != null) {
                    resultListener.onResult(selectedItem);
                }
                dismiss();
            }
        });

        // 选择自动
        viewHolder.vAutoSensitive.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The object held by the LiveData is edited in place; the icons only change once
                // applyLightState posts it back after a successful write.
                PwModWhiteLightOnTime whiteLightTime = viewModel.liveDataLightState.getValue();
                if (whiteLightTime == null) {
                    return;
                }

                whiteLightTime.setEnable(0);
                setLightState(whiteLightTime, 1);
            }
        });


        // 选择常闭
        viewHolder.vAlwaysClosed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModWhiteLightOnTime whiteLightTime = viewModel.liveDataLightState.getValue();
                if (whiteLightTime == null) {
                    return;
                }

                whiteLightTime.setEnable(0);
                setLightState(whiteLightTime, 0);
            }
        });


        // 选择时间模式
        viewHolder.llTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModWhiteLightOnTime whiteLightTime = viewModel.liveDataLightState.getValue();
                if (whiteLightTime == null) {
                    return;
                }

                // Timed mode is the enable flag alone; the spotlight state sent with it is always
                // 0.
                whiteLightTime.setEnable(1);
                setLightState(whiteLightTime, 0);
            }
        });

        // 选择开始时间
        viewHolder.vStartTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The field stays highlighted until the picker reports a close or a result.
                setStartTimeSelected(true);

                // The schedule is read fresh from the device instead of the LiveData copy, and the
                // picker is opened back on the UI thread. If the read returns null, no picker
                // opens.
                ThreadExeUtil.execGlobal("getStartTime", () -> {
                    PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);
                    activity.runOnUiThread(() -> showStartPicker(whiteLightTime));
                });
            }

            private void showStartPicker(PwModWhiteLightOnTime whiteLightTime) {
                if (whiteLightTime == null) {
                    return;
                }
                int startTime = whiteLightTime.getStarttime_offset();

                DialogFragment dialog = DialogTimePickerBottom.newInstance(activity)
                        .setTime(whiteLightTime.getHour(startTime), whiteLightTime.getMin(startTime))
                        .setOnCloseResult(this::closeStartPicker)
                        .setOnResult(this::applyStartTime);
                // The picker cannot be dismissed by back or by an outside tap, so it always ends
                // through one of its two callbacks.
                dialog.setCancelable(false);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "startTime");
            }

            private void closeStartPicker(String result) {
                setStartTimeSelected(false);
            }

            private void applyStartTime(int[] timeValue) {
                // timeValue holds hour then minute; 07:45 becomes 7 * 3600 + 45 * 60 = 27900
                // seconds.
                int startTime = timeValue[0] * 3600 + timeValue[1] * 60;
                // Updated before the null check, so the next end picker uses the new start hour
                // even if no write is sent.
                divideHour = timeValue[0];

                PwModWhiteLightOnTime whiteLightTime = viewModel.liveDataLightState.getValue();
                if (whiteLightTime == null) {
                    return;
                }

                whiteLightTime.setEnable(1);
                whiteLightTime.setStarttime_offset(startTime);
                // The edited start offset is saved together with the existing end offset, and
                // timed mode is switched on.
                setLightState(whiteLightTime, 0);
                setStartTimeSelected(false);
                Log.d("DialogLightSettingNv", "onResult: hour : " + timeValue[0] + ", min : " + timeValue[1] + ", startTime " + startTime);
            }
        });

        // 选择结束时间
        viewHolder.vEndTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setEndTimeSelected(true);

                ThreadExeUtil.execGlobal("getEndTime", () -> {
                    PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);
                    activity.runOnUiThread(() -> showEndPicker(whiteLightTime));
                });
            }

            private void showEndPicker(PwModWhiteLightOnTime whiteLightTime) {
                if (whiteLightTime == null) {
                    return;
                }

                int endTime = whiteLightTime.getEndtime_offset();
                DialogFragment dialog = DialogTimePickerBottom.newInstance(activity)
                        .setTime(whiteLightTime.getHour(endTime), whiteLightTime.getMin(endTime))
                        .setDivideTime(divideHour)
                        .setOnCloseResult(this::closeEndPicker)
                        .setOnResult(this::applyEndTime);
                dialog.setCancelable(false);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "endTime");
            }

            private void closeEndPicker(String result) {
                setEndTimeSelected(false);
            }

            private void applyEndTime(int[] timeValue) {
                // For example 06:00 becomes 21600 seconds; with a start of 22:00 the observer will
                // then show the next-day label.
                int endTime = timeValue[0] * 3600 + timeValue[1] * 60;
                PwModWhiteLightOnTime whiteLightTime = viewModel.liveDataLightState.getValue();
                if (whiteLightTime == null) {
                    return;
                }

                whiteLightTime.setEnable(1);
                whiteLightTime.setEndtime_offset(endTime);
                setLightState(whiteLightTime, 0);
                setEndTimeSelected(false);
                Log.d("DialogLightSettingNv", "onResult: hour : " + timeValue[0] + ", min : " + timeValue[1] + ", endTime " + endTime);
            }
        });
    }

    private void selectItem(AppCompatImageView view) {
        view.setImageResource(R.drawable.vector_nv_select);
    }

    /**
     * Returns silently until queryLightState has loaded the night vision settings. The progress
     * modal is opened here on the UI thread and closed by applyLightState on the worker thread.
     */
    private void setLightState(PwModWhiteLightOnTime whiteLightTime, int state) {
        if (superNightVision == null) {
            return;
        }
        DialogProgressModal.getInstance().show(activity);
        ThreadExeUtil.execGlobal("setInfraredLight", () -> {
            applyLightState(whiteLightTime, state);
        });
    }

    private void setTimeSettingShow(boolean show) {
        if (show) {
            viewHolder.vLayoutTimeConfig.setVisibility(View.VISIBLE);

        } else {
            viewHolder.vLayoutTimeConfig.setVisibility(View.GONE);
        }
    }

    /**
     * Each observer calls this first so that at most one icon is marked at a time.
     */
    private void unselectAll() {
        viewHolder.ivAuto.setImageResource(R.drawable.vector_nv_unselect);
        viewHolder.ivClose.setImageResource(R.drawable.vector_nv_unselect);
        viewHolder.ivTime.setImageResource(R.drawable.vector_nv_unselect);
    }

    /**
     * Receives selectedItem when the dialog is left through back or OK; if none is set, those
     * buttons only dismiss.
     */
    public void setOnResultListener(OnIntResult result) {
        this.resultListener = result;
    }
}
