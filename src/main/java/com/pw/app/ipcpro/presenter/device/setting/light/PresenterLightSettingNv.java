/*
 * Drives the night-vision light settings screen, where the device light can be set to auto, always
 * off, or on during a daily time window. onInitView reads the white-light schedule and the super
 * night vision config from the SDK on a worker thread and posts them to the view model. The two
 * LiveData observers redraw the radio icons and the time panel. Clicks and time-picker results
 * change the schedule object and pass it to setLightState, which writes both settings to the
 * device before reposting. onBackPressed returns the last drawn choice to the caller as the
 * activity result.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogTimePickerBottom;
import com.pw.app.ipcpro.viewholder.VhLightSettingNv;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingNv;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLightSettingNv extends PresenterAndroidBase {
    private final String TAG = "PresenterLightSettingNv";

    /**
     * Hour of the current window start. It is refreshed from LiveData and from the start picker,
     * and handed to the end picker through setDivideTime.
     */
    int startTimeHour = 0;
    VhLightSettingNv vh;
    VmLightSettingNv vm;
    private int userId;
    private int deviceId;
    /**
     * Loaded once in onInitView. The schedule LiveData is only posted after this is known to be
     * non-null, and every click path returns early on a null schedule, so setLightState can read
     * it without a null check.
     */
    private PwModSuperNightVision nvConfig;
    /**
     * Choice reported by onBackPressed: -1 until something is drawn, then 2 for the timed window,
     * 1 for auto, 0 for always off. These codes differ from the values carried by
     * liveDataSelectedItem.
     */
    private int selectedItem = -1;

    @Override
    public void initData(FragmentActivity fa) {
        super.initData(fa);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Every schedule update clears all three icons and hides the time panel. Only an enabled
        // schedule redraws anything here; the auto and off icons are drawn by the selected-item
        // observer instead.
        vm.liveDataLightState.observe(owner, new ObserverCheck<PwModWhiteLightOnTime>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModWhiteLightOnTime pwModWhiteLightOnTime) {
                if (pwModWhiteLightOnTime != null) {
                    int enable = pwModWhiteLightOnTime.getEnable();
                    unselectAll();
                    setTimeSettingShow(false);
                    if (enable == 1) {
                        selectItem(vh.ivTime);
                        selectedItem = 2;
                        setTimeSettingShow(true);
                        // Offsets are seconds from midnight, as the pickers build them from hour *
                        // 3600 + minute * 60.
                        startTimeHour = pwModWhiteLightOnTime.getHour(pwModWhiteLightOnTime.getStarttime_offset());
                        String startTime = String.format("%02d:%02d", pwModWhiteLightOnTime.getHour(pwModWhiteLightOnTime.getStarttime_offset()),
                                pwModWhiteLightOnTime.getMin(pwModWhiteLightOnTime.getStarttime_offset()));
                        String endTime = String.format("%02d:%02d", pwModWhiteLightOnTime.getHour(pwModWhiteLightOnTime.getEndtime_offset()),
                                pwModWhiteLightOnTime.getMin(pwModWhiteLightOnTime.getEndtime_offset()));

                        vh.vStartTime.setText(startTime);
                        vh.vEndTime.setText(endTime);
                        //起始时间大于结束时间，表示第二天的某个时间
                        if (pwModWhiteLightOnTime.getStarttime_offset() > pwModWhiteLightOnTime.getEndtime_offset()) {
                            vh.vNextDay.setText("(" + ResourceUtils.getString2(mFragmentActivity, R.string.str_ns_next_day) + ")");
                            vh.vNextDay.setVisibility(View.VISIBLE);
                        } else {
                            vh.vNextDay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Type 1 draws auto and records 1; type 2 draws off and records 0. Any other value leaves
        // every icon cleared and selectedItem unchanged.
        vm.liveDataSelectedItem.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer type) {
                unselectAll();
                setTimeSettingShow(false);
                if (1 == type) {
                    selectItem(vh.ivAuto);
                    selectedItem = 1;
                } else if (2 == type) {
                    selectItem(vh.ivClose);
                    selectedItem = 0;
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBackPressed();
            }
        });

        vh.vAutoSensitive.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The object held by the LiveData is edited in place before the request. A null
                // value means the initial load has not finished, so the click is ignored.
                PwModWhiteLightOnTime value = vm.liveDataLightState.getValue();

                if (null == value) {
                    return;
                }

                // Auto mode turns the time window off and asks setLightState for spot-light state
                // 1.
                value.setEnable(0);
                setLightState(value, 1);
            }
        });

        vh.vAlwaysClosed.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModWhiteLightOnTime value = vm.liveDataLightState.getValue();

                if (null == value) {
                    return;
                }

                // Always off disables the window and uses spot-light state 0.
                value.setEnable(0);

                setLightState(value, 0);
            }
        });

        vh.llTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModWhiteLightOnTime value = vm.liveDataLightState.getValue();

                if (null == value) {
                    return;
                }

                // The timed mode enables the window and keeps the spot light at state 0. The
                // enabled flag alone makes the observer draw the timed item.
                value.setEnable(1);

                setLightState(value, 0);

            }
        });

        vh.vStartTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The field is highlighted while the schedule is fetched and the picker is open.
                // Every exit path through showStartPicker or the dialog callbacks clears the
                // highlight again.
                setStartTimeSelectState(true);

                // The schedule is re-read from the device on a worker thread rather than taken
                // from LiveData. The picker is then shown back on the UI thread.
                ThreadExeUtil.execGlobal("getStartTime", () -> {
                    PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);
                    mFragmentActivity.runOnUiThread(() -> showStartPicker(whiteLightTime));
                });
            }

            private void showStartPicker(PwModWhiteLightOnTime whiteLightTime) {
                // Committing a fragment transaction after the activity state is saved throws. In
                // that case, or when the read failed, only the highlight is reset.
                if (whiteLightTime == null || mFragmentActivity.getSupportFragmentManager().isStateSaved()) {
                    setStartTimeSelectState(false);
                    return;
                }

                int currStartTime = whiteLightTime.getStarttime_offset();

                DialogFragment df = DialogTimePickerBottom.newInstance(mFragmentActivity)
                        .setTime(whiteLightTime.getHour(currStartTime), whiteLightTime.getMin(currStartTime))
                        .setOnCloseResult(new OnStringResult() {
                            @Override
                            public void onResult(String result) {
                                setStartTimeSelectState(false);
                            }
                        })
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                // Example: 07:15 gives 7 * 3600 + 15 * 60 = 26100 seconds.
                                int startTime = result[0] * 3600 + result[1] * 60;

                                // This is set before the null check, so a later end picker uses
                                // the new hour even if the write is skipped.
                                startTimeHour = result[0];
                                PwModWhiteLightOnTime value = vm.liveDataLightState.getValue();

                                if (null == value) {
                                    return;
                                }

                                // Picking a time also switches the mode to the timed window. The
                                // unchanged end offset is sent along with it.
                                value.setEnable(1);
                                value.setStarttime_offset(startTime);

                                setLightState(value, 0);

                                setStartTimeSelectState(false);
                                Log.d(TAG, "onResult: hour : " + result[0] + ", min : " + result[1] + ", startTime " + startTime);
                            }
                        });

                // A non-cancelable dialog can only close through its own controls. Those report
                // through the close or result callbacks that reset the highlight.
                df.setCancelable(false);
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                df.show(fragmentTransaction, "startTime");
            }
        });

        vh.vEndTime.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setEndTimeSelectState(true);

                ThreadExeUtil.execGlobal("getEndTime", () -> {
                    // Same background re-read as for the start time, so the picker opens on the
                    // device's current end time.
                    PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);
                    mFragmentActivity.runOnUiThread(() -> showEndPicker(whiteLightTime));
                });
            }

            private void showEndPicker(PwModWhiteLightOnTime whiteLightTime) {
                if (whiteLightTime == null || mFragmentActivity.getSupportFragmentManager().isStateSaved()) {
                    setEndTimeSelectState(false);
                    return;
                }
                int currEndTime = whiteLightTime.getEndtime_offset();

                DialogFragment df = DialogTimePickerBottom.newInstance(mFragmentActivity)
                        .setTime(whiteLightTime.getHour(currEndTime), whiteLightTime.getMin(currEndTime))
                        .setDivideTime(startTimeHour)
                        .setOnCloseResult(new OnStringResult() {
                            @Override
                            public void onResult(String result) {
                                setEndTimeSelectState(false);
                            }
                        })
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                // Example: 06:30 gives 6 * 3600 + 30 * 60 = 23400 seconds. If this
                                // is below the start offset, the observer marks it as next day.
                                int endTime = result[0] * 3600 + result[1] * 60;

                                PwModWhiteLightOnTime value = vm.liveDataLightState.getValue();

                                if (null == value) {
                                    return;
                                }

                                value.setEnable(1);
                                value.setEndtime_offset(endTime);

                                // The unchanged start offset is resent together with the new end
                                // offset.
                                setLightState(value, 0);

                                setEndTimeSelectState(false);
                                Log.d(TAG, "onResult: hour : " + result[0] + ", min : " + result[1] + ", endTime " + endTime);
                            }
                        });


                df.setCancelable(false);
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                df.show(fragmentTransaction, "endTime");
            }
        });

    }

    public void onBackPressed() {
        // If nothing was ever drawn, for example after a failed load, the caller gets
        // RESULT_CANCELED with no data.
        if (selectedItem == -1) {
            mFragmentActivity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("night_vision_light_state", selectedItem);
            LogUtil.log("[PresenterLightSettingNv]onBackPressed: selectedItem " + selectedItem);
            mFragmentActivity.setResult(Activity.RESULT_OK, intent);
        }
        mFragmentActivity.finish();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Both ids must be set before the background load below, because every later SDK call
        // reads them.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        userId = AppClient.getInstance(mFragmentActivity.getApplication().getApplicationContext()).getUserId();

        ThreadExeUtil.execGlobal("getLightState", new Runnable() {
            @Override
            public void run() {
                PwModWhiteLightOnTime whiteLightTime = PwSdkManager.getInstance().getWhiteLightTime(deviceId, userId);

                LogUtil.log("[PresenterLightSettingNv]onInitView: whiteLightTime :" + whiteLightTime);

                // A missing schedule or a missing night vision config both end the screen with a
                // failure toast. The second config is only fetched once the schedule has loaded.
                if (whiteLightTime != null) {
                    nvConfig = PwSdkManager.getInstance().getSuperNightVision(deviceId);

                    if (nvConfig == null) {
                        ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_get_data));
                        mFragmentActivity.finish();
                        return;
                    }

                    // With the window enabled, only the schedule is posted and its observer draws
                    // the timed item.
                    if (1 == whiteLightTime.getEnable()) {
                        vm.liveDataLightState.postValue(whiteLightTime);
                    } else {
                        int state = nvConfig.getSpotLightState();  //00-off; 01-on-auto;
                        // The schedule is posted first; its observer clears all icons. The
                        // selected item posted next then draws auto or off.
                        vm.liveDataLightState.postValue(whiteLightTime);
                        if (state == 1) {
                            vm.liveDataSelectedItem.postValue(1);
                        } else {
                            vm.liveDataSelectedItem.postValue(2);
                        }
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_get_data));
                    mFragmentActivity.finish();
                }

            }
        });
    }

    /**
     * mLightState is the spot-light state sent to setSuperNightVision: 1 for auto, 0 otherwise.
     * The schedule is written first and the night vision setting only after it returns 0. LiveData
     * is updated only when both calls return 0; otherwise a failure toast is shown and the screen
     * keeps its last drawn state.
     */
    private void setLightState(PwModWhiteLightOnTime pwMod, int mLightState) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setInfraredLight", new Runnable() {
            @Override
            public void run() {
                int ret = PwSdkManager.getInstance().setWhiteLightTime(deviceId, userId,
                        pwMod.getStarttime_offset(),
                        pwMod.getEndtime_offset(),
                        pwMod.getEnable());
                // The progress dialog closes after the first SDK call returns. It does not wait
                // for the second call.
                DialogProgressModal.getInstance().close();
                if (ret == 0) {
                    // The config's existing getState() value is sent back unchanged, so only the
                    // spot-light part is changed.
                    int superNv = PwSdkManager.getInstance().setSuperNightVision(deviceId, mLightState, nvConfig.getState());
                    if (superNv == 0) {
                        vm.liveDataLightState.postValue(pwMod);

                        // For a disabled window, spot-light state 0 maps to item 2 (off) and state
                        // 1 to item 1 (auto), matching the codes used in onInitView. An enabled
                        // window is drawn by the schedule observer alone.
                        if (pwMod.getEnable() != 1) {
                            if (mLightState == 0) {
                                vm.liveDataSelectedItem.postValue(2);
                            } else if (1 == mLightState) {
                                vm.liveDataSelectedItem.postValue(1);
                            }
                        }

                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    } else {
                        LogUtil.log("[PresenterLightSettingNv]setLightState ret: " + superNv);
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                    }
                } else {
                    LogUtil.log("[PresenterLightSettingNv]setLightState result: " + ret);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * Icons act as a radio group: callers clear all three before selecting one.
     */
    private void unselectAll() {
        vh.ivAuto.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivClose.setImageResource(R.drawable.vector_nv_unselect);
        vh.ivTime.setImageResource(R.drawable.vector_nv_unselect);
    }

    private void selectItem(AppCompatImageView iv) {
        iv.setImageResource(R.drawable.vector_nv_select);
    }

    /**
     * The start/end time panel is only visible while the timed mode is drawn.
     */
    private void setTimeSettingShow(boolean isShow) {

        if (isShow) {
            vh.vLayoutTimeConfig.setVisibility(View.VISIBLE);
        } else {
            vh.vLayoutTimeConfig.setVisibility(View.GONE);
        }
    }

    /**
     * Highlighting changes both the text color and the background of the start field.
     */
    private void setStartTimeSelectState(boolean isSelected) {
        if (isSelected) {
            vh.vStartTime.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_default_color));
            vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            vh.vStartTime.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333));
            vh.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }

    /**
     * The end highlight also recolors the next-day label. Its background goes on the llEndTime
     * container, so the label sits inside the highlighted area.
     */
    private void setEndTimeSelectState(boolean isSelected) {
        if (isSelected) {
            vh.vEndTime.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_default_color));
            vh.vNextDay.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_default_color));
            vh.llEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            vh.vEndTime.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333));
            vh.vNextDay.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333));
            vh.llEndTime.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }
}
