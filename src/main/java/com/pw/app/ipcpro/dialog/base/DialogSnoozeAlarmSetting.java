/*
 * Bottom sheet for choosing a snooze length from six presets: 15, 30, 60, 120, 360 or 720 minutes.
 * A preset tap posts its minutes into selectedInterval, whose observer highlights the matching
 * chip. Confirm turns the chosen minutes into an end time in seconds, sends it to the SDK on a
 * worker thread, and on success records it as the device's snooze state and posts the device id so
 * thumbnail observers refresh. deviceId survives re-creation through the saved-state bundle, and
 * activity is read again in onCreateDialog, because a fragment built by the framework gets null
 * from the no-argument constructor.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.utils.MapIntUtil;
import com.pw.app.ipcpro.viewholder.VhDialogSnoozeAlramSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashMap;
import java.util.Map;

public class DialogSnoozeAlarmSetting extends PopupDialogFragment {

    private VhDialogSnoozeAlramSetting viewHolder;
    private int deviceId;
    /**
     * Maps preset minutes to a child position in clInterval, so the indexes must follow the order
     * of the chips in the layout.
     */
    private Map<Integer, Integer> minutesToIndex = new HashMap<>();
    /**
     * Stays null until the first preset tap, and confirm does nothing while it is null.
     */
    private LiveDataSetDirect<Integer> selectedInterval = new LiveDataSetDirect<>();
    /**
     * Null when the no-argument constructor was used, until onCreateDialog sets it.
     */
    private FragmentActivity activity;
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * activity is then taken in onCreateDialog.
     */
    public DialogSnoozeAlarmSetting() {
        this(null);
    }

    public DialogSnoozeAlarmSetting(FragmentActivity activity) {
        minutesToIndex.put(15, 0);
        minutesToIndex.put(30, 1);
        minutesToIndex.put(60, 2);
        minutesToIndex.put(120, 3);
        minutesToIndex.put(360, 4);
        minutesToIndex.put(720, 5);
        this.activity = activity;
    }

    public static DialogSnoozeAlarmSetting create(FragmentActivity fragmentActivity) {
        DialogSnoozeAlarmSetting dialogSnoozeAlarmSetting = new DialogSnoozeAlarmSetting(fragmentActivity);
        dialogSnoozeAlarmSetting.setArgs(R.layout.layout_page_dialog_snooze_alram_setting, Gravity.BOTTOM);
        return dialogSnoozeAlarmSetting;
    }

    /**
     * Casts every child of clInterval to AppCompatTextView, so that container must hold only text
     * views. The chosen chip turns white on the main shape, the rest turn gray, and the confirm
     * label switches to its default color.
     */
    private void highlightInterval(int pos) {
        for (int i = 0; i < viewHolder.clInterval.getChildCount(); i++) {
            AppCompatTextView textView = (AppCompatTextView) viewHolder.clInterval.getChildAt(i);
            if (i == pos) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.shape_corner_main);
            } else {
                textView.setTextColor(ResourceUtils.getColor2(activity, R.color.color_666666));
                textView.setBackgroundResource(R.drawable.shape_corner_gray);
            }
        }
        viewHolder.vConfirm.setTextColor(ResourceUtils.getColor2(activity, R.color.color_default_color));
    }

    public DialogSnoozeAlarmSetting setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateDialog; a missing key keeps the current field value.
        outState.putInt(KEY_DEVICE_ID, deviceId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getInt(KEY_DEVICE_ID, deviceId);
        }
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Overrides the parent's setting, so only cancel, confirm or back can close the sheet.
        dialog.setCanceledOnTouchOutside(false);

        // Runs for each posted interval while the fragment is the lifecycle owner, and redraws the
        // chip highlight.
        selectedInterval.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer minutes) {
                if (minutes == null) {
                    return;
                }
                // Looks up the chip index for the minutes; for example, 60 maps to 2, which
                // highlights the third child.
                int values = MapIntUtil.getValueOrZero(minutesToIndex, minutes);
                highlightInterval(values);
            }
        });

        // mView comes from super.onCreateDialog, so the view holder is built after that call.
        viewHolder = new VhDialogSnoozeAlramSetting(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Integer minutes = selectedInterval.getValue();
                if (minutes == null) {
                    return;
                }

                DialogProgressModal.getInstance().show(activity);
                ThreadExeUtil.execGlobal("setSnoozeAlarm", new Runnable() {
                    @Override
                    public void run() {
                        // Seconds since the epoch, cast to int. For a current time of T seconds
                        // and a 30-minute choice, the end time is T + 1800.
                        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
                        currentTimestamp += minutes * 60;
                        // The absolute end time is sent, not the length of the snooze.
                        boolean ret = PwSdk.PwModuleDevice.setSnoozeAlarmInterval(deviceId, currentTimestamp);
                        DialogProgressModal.getInstance().close();
                        if (ret) {
                            // The same end timestamp becomes the device's snooze state;
                            // DialogSnoozeAlarmClose stores -1 in its place.
                            PwSdkManager.getInstance().setSnoozeAlarmState(deviceId, currentTimestamp);
                            DataRepoDevices.getInstance().liveDataDeviceThumb.postValue(deviceId);
                            dialog.dismiss();
                        } else {
                            ToastUtil.show(activity, ResourceUtils.getString2(activity, R.string.str_failed_set_data));
                        }
                    }
                });
            }
        });

        viewHolder.vFifteenMin.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(15);
            }
        });

        viewHolder.vThirtyMin.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(30);
            }
        });

        viewHolder.vOneHour.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(60);
            }
        });

        viewHolder.vTwoHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(120);
            }
        });

        viewHolder.vSixHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(360);
            }
        });

        viewHolder.vTwelveHours.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                selectedInterval.postValue(720);
            }
        });

        return dialog;
    }
}
