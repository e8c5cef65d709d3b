/*
 * Pop-up hour, minute and second picker that returns the chosen time as a three-element int array.
 * Two factories choose a light layout anchored to the bottom or a dark layout anchored to the end
 * edge. setTime seeds the three wheels when onCreateDialog runs. Confirm reads the wheels
 * directly, closes the dialog and then calls the result callback.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTimePickerWithSecond;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.un.utila.screen.ActivityWindowUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

public class DialogTimerPickerWithSecond extends PopupDialogFragment {

    private static final String TAG = "DialogTimerPickerWithSecond";

    /**
     * Starting values copied into the wheels in onCreateDialog; unlike in the PTZ picker, they are
     * not updated as the wheels move.
     */
    int hourNum;
    int minuteNum;
    int secondNum;

    private OnIntArrayResult onResult;
    private VhDialogTimePickerWithSecond vh;

    public static DialogTimerPickerWithSecond newInstanceBottom() {

        DialogTimerPickerWithSecond fragment = new DialogTimerPickerWithSecond();
        fragment.setArgs(R.layout.layout_page_dialog_time_picker_with_second, Gravity.BOTTOM);
        return fragment;
    }

    public static DialogTimerPickerWithSecond newInstanceEnd() {

        DialogTimerPickerWithSecond fragment = new DialogTimerPickerWithSecond();
        fragment.setArgs(R.layout.layout_page_dialog_time_picker_with_second_dark, Gravity.END);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity, the screen and window setup below is skipped entirely.
        if (activity == null) {
            LogUtil.logWithTag(TAG, "onCreate: activity is null.");
            return;
        }
        DisplayUtils.getScreenSize(activity.getWindowManager());
        ActivityWindowUtils.applySetting(activity, 287);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Relies on mView having been set by the PopupDialogFragment base during
        // super.onCreateDialog, so the view holder is built after that call.
        vh = new VhDialogTimePickerWithSecond(mView);

        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);

        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);

        vh.vSeconds.setMinValue(0);
        vh.vSeconds.setMaxValue(59);

        // Ranges are set first so these values are applied against 0–23 and 0–59.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        vh.vSeconds.setValue(secondNum);

        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vSeconds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Allowing state loss keeps a tap after the state is saved from throwing.
                dismissAllowingStateLoss();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Dismisses before invoking the callback. The values are still read from vh
                // afterwards; for example, wheels at 1, 5 and 9 produce {1, 5, 9}.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    int sec = vh.vSeconds.getValue();
                    LogUtil.logFormat("[%s]onThrottleClick: %d:%d:%d", TAG, hour, minute, sec);
                    onResult.onResult(new int[]{hour, minute, sec});
                }
            }
        });
        return dialog;

    }

    public DialogTimerPickerWithSecond setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    /**
     * Must be called before the dialog is created to preselect the wheels.
     */
    public DialogTimerPickerWithSecond setTime(int hourNum, int minuteNum, int secondNum) {
        this.hourNum = hourNum;
        this.minuteNum = minuteNum;
        this.secondNum = secondNum;
        return this;
    }
}
