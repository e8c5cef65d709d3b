/*
 * Shows a bottom popup for choosing how a device's night light behaves: always closed (item 0),
 * auto (item 1), or on a timed window (item 2) with a start and end time. On creation it fetches
 * the white light schedule and the super night vision config off the main thread, then posts them
 * to two LiveData values whose observers redraw the selection marks and time labels. Option clicks
 * and time picks only change the pending tempSelectedItem and tempPwMod. Confirm sends them to the
 * device through setLightState, which writes the schedule and then the spot light state, and
 * passes the pending item to onConfirmResult.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogNightVisionLightSetting;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

public class DialogNightVisionLightSetting extends PopupDialogFragment {
    /**
     * Bundle key shared by setArgs and onCreate; deviceId stays 0 when the argument is absent.
     */
    private static final String ARG_DEVICE_ID = "arg_device_id";
    private final String TAG = "DialogNightVisionLightSetting";
    private int deviceId;
    private int userId;
    private VhDialogNightVisionLightSetting vh;
    private PwModSuperNightVision nvConfig;

    private int selectedItem = -1;
    /**
     * Pending choice: 0 always closed, 1 auto, 2 timed, -1 before anything is chosen; only the
     * confirm handler acts on it.
     */
    private int tempSelectedItem = -1;
    private OnIntResult onConfirmResult;
    /**
     * Pending schedule for confirm. Option handlers and pickers point it at the object held by
     * liveDataLightState and edit that object in place, so the edits show through getValue()
     * before anything is sent. It is null until an option or time is picked, so a confirm with no
     * edits writes nothing.
     */
    private PwModWhiteLightOnTime tempPwMod;
    /**
     * Carries 1 for auto or 2 for always closed; its observer maps these to tempSelectedItem 1 and
     * 0.
     */
    private final LiveDataSetDirect<Integer> liveDataSelectedItem = new LiveDataSetDirect<>();
    /**
     * Holds the last fetched or successfully written schedule; every option click and time pick
     * starts from it.
     */
    private final LiveDataSetDirect<PwModWhiteLightOnTime> liveDataLightState = new LiveDataSetDirect<>();
    private FragmentActivity mActivity;

    public static DialogNightVisionLightSetting newInstance(int deviceId) {
        DialogNightVisionLightSetting dialogNightVisionLightSetting = new DialogNightVisionLightSetting();
        // The bottom gravity goes into the arguments here and is also applied to the window in
        // onCreateDialog.
        dialogNightVisionLightSetting.setArgs(R.layout.layout_page_dialog_night_vision_light_setting, Gravity.BOTTOM, deviceId);
        return dialogNightVisionLightSetting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getInt(ARG_DEVICE_ID, 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        // userId is read before requestData and any write, since every SDK call below passes it.
        Context context = mActivity.getApplicationContext();
        userId = AppClient.getInstance(context).getUserId();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The observers in initDataEvent draw into vh, so the view holder is built before they are
        // registered.
        vh = new VhDialogNightVisionLightSetting(mView);
        initDataEvent();
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Items 0 and 2 both send spot light state 0, and item 1 sends 1. The schedule
                // sent is tempPwMod, whose enable flag the option click set to 0 for items 0 and 1
                // and to 1 for item 2.
                if (tempSelectedItem == 0) {
                    setLightState(tempPwMod, 0);
                } else if (tempSelectedItem == 1) {
                    setLightState(tempPwMod, 1);
                } else if (tempSelectedItem == 2) {
                    setLightState(tempPwMod, 0);
                }
                // The callback fires at once with the pending item, without waiting for the
                // background write or its result.
                if (onConfirmResult != null) {
                    onConfirmResult.onResult(tempSelectedItem);
                }
                // The write started above keeps running after the dialog closes; its toasts go
                // through mActivity.
                dismiss();
            }
        });

        vh.vAutoSensitive.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                unselectAll();
                selectItem(vh.ivAuto);
                setTimeSettingShow(false);
                // If no schedule has been fetched yet, tempPwMod stays this empty object and
                // tempSelectedItem keeps its old value.
                tempPwMod = new PwModWhiteLightOnTime();
                PwModWhiteLightOnTime obj = liveDataLightState.getValue();
                if (obj == null) return;
                // Auto turns the timed schedule off; the spot light value 1 that makes it auto is
                // sent only on confirm.
                obj.setEnable(0);
                tempPwMod = obj;
                tempSelectedItem = 1;
            }
        });

        vh.vAlwaysClosed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                unselectAll();
                selectItem(vh.ivClose);
                setTimeSettingShow(false);
                tempPwMod = new PwModWhiteLightOnTime();
                PwModWhiteLightOnTime obj = liveDataLightState.getValue();
                if (obj == null) return;
                // Always closed also disables the schedule; confirm then sends spot light state 0.
                obj.setEnable(0);
                tempPwMod = obj;
                tempSelectedItem = 0;

            }
        });

        vh.llTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                unselectAll();
                selectItem(vh.ivTime);
                setTimeSettingShow(true);
                tempPwMod = new PwModWhiteLightOnTime();
                PwModWhiteLightOnTime obj = liveDataLightState.getValue();
                if (obj == null) return;
                // Timed mode enables the schedule and keeps the fetched start and end offsets
                // until a picker changes them.
                obj.setEnable(1);
                tempPwMod = obj;
                tempSelectedItem = 2;
            }
        });

        vh.vStartTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ThreadExeUtil.execGlobal("getStartTime", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                        // The picker opens at the time the SDK reports now, not at an unconfirmed
                        // edit held in tempPwMod. The device is asked off the main thread, and the
                        // picker is shown back on it.
                        PwModWhiteLightOnTime lightTime = pwSdkManager.getWhiteLightTime(deviceId, userId);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is shown if the fetch failed or the activity has already
                                // saved its state, where committing a fragment transaction would
                                // throw.
                                if (lightTime == null || mActivity.getSupportFragmentManager().isStateSaved()) return;
                                int startTime = lightTime.getStarttime_offset();

                                DialogFragment showTime = DialogTimePickerBottom
                                        .newInstance(mActivity)
                                        .setTime(lightTime.getHour(startTime), lightTime.getMin(startTime))
                                        .setOnResult(new OnIntArrayResult() {
                                            @Override
                                            public void onResult(int[] object) {
                                                // Offsets are seconds from midnight; picking 7:30
                                                // gives 7 * 3600 + 30 * 60 = 27000.
                                                int newStartTime = object[0] * 3600 + object[1] * 60;
                                                // Kept for the end picker; updateTimePicker below
                                                // sets it again from the same offset.
                                                startTimeHour = object[0];
                                                tempPwMod = new PwModWhiteLightOnTime();
                                                PwModWhiteLightOnTime obj = liveDataLightState.getValue();
                                                if (obj == null) return;
                                                obj.setEnable(1);
                                                obj.setStarttime_offset(newStartTime);
                                                LogUtil.log("[DialogNightVisionLightSetting]onResult: hour : " + object[0] + ", min : " + object[1] + ", startTime " + newStartTime);
                                                tempPwMod = obj;
                                                // Redraws both time labels from the edited schedule,
                                                // but does not refresh the next-day tag, which only
                                                // the observer sets.
                                                updateTimePicker(tempPwMod);
                                            }
                                        });
                                // Back presses and outside taps do not close the picker, so it
                                // ends only through its own buttons.
                                showTime.setCancelable(false);
                                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                showTime.show(fragmentTransaction, "startTime");
                            }
                        });
                    }
                });
            }
        });

        vh.vEndTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ThreadExeUtil.execGlobal("getEndTime", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                        // Like the start picker, this opens at the end time the device reports
                        // now, not at an unconfirmed edit.
                        PwModWhiteLightOnTime lightTime = pwSdkManager.getWhiteLightTime(deviceId, userId);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lightTime == null || mActivity.getSupportFragmentManager().isStateSaved()) return;
                                int endTime = lightTime.getEndtime_offset();

                                DialogFragment showTime = DialogTimePickerBottom
                                        .newInstance(mActivity)
                                        .setTime(lightTime.getHour(endTime), lightTime.getMin(endTime))
                                        .setDivideTime(startTimeHour)
                                        .setOnResult(new OnIntArrayResult() {
                                            @Override
                                            public void onResult(int[] object) {
                                                // Picking 22:15 gives 22 * 3600 + 15 * 60 = 80100
                                                // seconds.
                                                int newEndTime = object[0] * 3600 + object[1] * 60;
                                                tempPwMod = new PwModWhiteLightOnTime();
                                                PwModWhiteLightOnTime obj = liveDataLightState.getValue();
                                                if (obj == null) return;
                                                obj.setEnable(1);
                                                obj.setEndtime_offset(newEndTime);
                                                LogUtil.log("[DialogNightVisionLightSetting]onResult: hour : " + object[0] + ", min : " + object[1] + ", endTime " + newEndTime);
                                                tempPwMod = obj;
                                                updateTimePicker(tempPwMod);

                                            }
                                        });
                                showTime.setCancelable(false);
                                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                showTime.show(fragmentTransaction, "endTime");
                            }
                        });
                    }
                });
            }
        });
        // The fetch starts only after every listener is attached; the progress modal covers the
        // dialog until it returns.
        requestData(mActivity);
        return dialog;
    }

    protected void setArgs(int layoutRes, int gravity, int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_layout", layoutRes);
        bundle.putInt("arg_gravity", gravity);
        bundle.putInt(ARG_DEVICE_ID, deviceId);
        setArguments(bundle);
    }

    private void initDataEvent() {
        // Both observers are bound to the activity's lifecycle, not the dialog's.
        liveDataLightState.observe(mActivity, new ObserverCheck<PwModWhiteLightOnTime>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModWhiteLightOnTime obj) {
                if (obj != null) {
                    int enable = obj.getEnable();
                    // Each new schedule clears all marks and hides the time section. Only an
                    // enabled schedule marks item 2 again; otherwise the mark comes from
                    // liveDataSelectedItem.
                    unselectAll();
                    setTimeSettingShow(false);
                    updateTimePicker(obj);
                    // A start later than the end means the window crosses midnight, e.g. 22:00 to
                    // 06:00 is 79200 > 21600, so the end gets a next-day tag.
                    if (obj.getStarttime_offset() > obj.getEndtime_offset()) {
                        String nextDay = ResourceUtils.getString2(mActivity, R.string.str_ns_next_day);
                        vh.vNextDay.setText("(" + nextDay + ")");
                        vh.vNextDay.setVisibility(View.VISIBLE);
                    } else {
                        vh.vNextDay.setVisibility(View.GONE);
                    }
                    if (enable == 1) {
                        selectItem(vh.ivTime);
                        // Sets only the pending item, not tempPwMod, so a confirm with no further
                        // clicks sends no schedule.
                        tempSelectedItem = 2;
                        setTimeSettingShow(true);
                    }
                }
            }
        });

        liveDataSelectedItem.observe(mActivity, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer obj) {
                unselectAll();
                setTimeSettingShow(false);
                // 1 marks auto and 2 marks always closed; any other value leaves all options
                // unmarked.
                if (1 == obj) {
                    selectItem(vh.ivAuto);
                    tempSelectedItem = 1;
                } else if (2 == obj) {
                    selectItem(vh.ivClose);
                    tempSelectedItem = 0;
                }
            }
        });
    }

    private void requestData(FragmentActivity context) {
        // The modal is shown on the calling thread and closed on the worker thread in each branch
        // below.
        DialogProgressModal.getInstance().show(context);
        ThreadExeUtil.execGlobal("getLightState", new Runnable() {
            @Override
            public void run() {
                LogUtil.log("[DialogNightVisionLightSetting]onInitView: deviceId :" + deviceId + ", userId " + userId);
                PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                PwModWhiteLightOnTime lightState = pwSdkManager.getWhiteLightTime(deviceId, userId);
                LogUtil.log("[DialogNightVisionLightSetting]onInitView: whiteLightTime :" + lightState);
                if (lightState != null) {
                    // The night vision config is fetched only after a schedule arrives;
                    // setLightState later resends its state alongside the new spot light value.
                    nvConfig = pwSdkManager.getSuperNightVision(deviceId);
                    DialogProgressModal.getInstance().close();
                    if (nvConfig == null) {
                        ToastUtil.show(context, ResourceUtils.getString2(context, R.string.str_failed_get_data));
                        dismissAllowingStateLoss();
                        return;
                    }
                    // An enabled schedule is enough for the observer to mark item 2. Otherwise
                    // spot light state 1 maps to auto (1) and any other value to always closed
                    // (2).
                    int enable = lightState.getEnable();
                    if (1 == enable) {
                        liveDataLightState.postValue(lightState);
                    } else {
                        int spotLightState = nvConfig.getSpotLightState();
                        // The schedule is posted before the item because its observer clears every
                        // mark, so the item's observer has to run after it to keep its mark.
                        liveDataLightState.postValue(lightState);
                        if (spotLightState == 1) {
                            liveDataSelectedItem.postValue(1);
                        } else {
                            liveDataSelectedItem.postValue(2);
                        }
                    }
                } else {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(context, ResourceUtils.getString2(context, R.string.str_failed_get_data));
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * state is the spot light value: 0 for always closed or timed, 1 for auto. Nothing is sent
     * when pwMod is null.
     */
    private void setLightState(PwModWhiteLightOnTime pwMod, int state) {
        if (pwMod == null) return;
        DialogProgressModal.getInstance().show(mActivity);
        ThreadExeUtil.execGlobal("setInfraredLight", new Runnable() {
            @Override
            public void run() {
                PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                // The schedule is written first. Super night vision is set only if this returns 0,
                // and the change counts as a success only when both calls return 0.
                int ret = pwSdkManager.setWhiteLightTime(deviceId, userId, pwMod.getStarttime_offset(), pwMod.getEndtime_offset(), pwMod.getEnable());
                LogUtil.log("[DialogNightVisionLightSetting]onResult: pwMod : " + pwMod);
                if (ret == 0) {
                    // The third argument resends the fetched night vision state unchanged; only
                    // the spot light value changes.
                    int retSN = pwSdkManager.setSuperNightVision(deviceId, state, nvConfig.getState());
                    DialogProgressModal.getInstance().close();
                    if (retSN == 0) {
                        // On success the written schedule becomes the observed value and the
                        // labels redraw. A disabled schedule also reposts the item, mapping spot
                        // state 0 to 2 and 1 to 1.
                        liveDataLightState.postValue(pwMod);
                        if (pwMod.getEnable() != 1) {
                            if (state == 0) {
                                liveDataSelectedItem.postValue(2);
                            } else if (1 == state) {
                                liveDataSelectedItem.postValue(1);
                            }
                        }
                        ToastUtil.show(mActivity, R.string.str_success);
                    } else {
                        ToastUtil.show(mActivity, R.string.str_failed_set_data);
                    }
                } else {
                    DialogProgressModal.getInstance().close();
                    ToastUtil.show(mActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    private void selectItem(AppCompatImageView imgView) {
        // Marks one option; callers run unselectAll first so only one mark shows.
        imgView.setImageResource(R.drawable.vector_nv_select);
    }

    private void unselectAll() {
        // Clears the marks of all three options.
        vh.ivAuto.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivClose.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivTime.setImageResource(R.drawable.vector_nv_unselect);
    }

    private void setTimeSettingShow(boolean showTime) {
        // The start and end time rows are shown only for timed mode.
        if (showTime) {
            vh.vLayoutTimeConfig.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutTimeConfig.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定回调
     *
     * @param result 回调
     * @return this
     */
    public DialogNightVisionLightSetting setOnConfirmResult(OnIntResult result) {
        onConfirmResult = result;
        return this;
    }

    /**
     * Hour of the current start time, handed to the end picker; 0 until a schedule or a start pick
     * sets it.
     */
    int startTimeHour = 0;

    private void updateTimePicker(@NonNull PwModWhiteLightOnTime lightTime) {
        // Refreshes startTimeHour with the labels so the end picker follows the latest start.
        startTimeHour = lightTime.getHour(lightTime.getStarttime_offset());
        // Both labels are zero-padded to two digits, e.g. hour 7 and minute 5 show as 07:05.
        String start = String.format("%02d:%02d", lightTime.getHour(lightTime.getStarttime_offset()),
                lightTime.getMin(lightTime.getStarttime_offset()));
        String end = String.format("%02d:%02d", lightTime.getHour(lightTime.getEndtime_offset()),
                lightTime.getMin(lightTime.getEndtime_offset()));
        vh.vStartTime.setText(start);
        vh.vEndTime.setText(end);
    }
}
