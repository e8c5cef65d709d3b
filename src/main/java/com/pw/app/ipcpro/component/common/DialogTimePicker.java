/*
 * Shows two number pickers for a 24-hour time, preset from setTime. When the user confirms, it
 * returns the picked hour and minute as a two-element array. Cancel just closes the dialog without
 * calling back.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.sqlite.util.LogUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogTimePicker;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

public class DialogTimePicker extends DialogFragmentPrompt {

    public static DialogTimePicker newInstance() {
        return new DialogTimePicker();
    }

    private OnIntArrayResult onResult;
    /**
     * Preset hour, which should be within 0–23 to fit the picker range. It stays 0 when setTime is
     * not called.
     */
    int hourNum;
    int minuteNum;
    private VhDialogTimePicker vh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_time_picker;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogTimePicker(view);
        // The ranges are set before setValue so that the preset values fall inside them.
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        // Blocking descendant focus stops each picker's inner text field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Dismiss is requested first, but vh still holds the views, so the values read
                // below are the ones on screen.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    LogUtil.log("onThrottleClick: %d:%d",hour,minute);
                    // The array order is hour then minute, for example {9, 30} for 9:30.
                    onResult.onResult(new int[]{hour,minute});
                }
            }
        });
    }

    public DialogTimePicker setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }
    /**
     * Call this before the dialog is shown, because the values are applied only when the view is
     * created.
     */
    public DialogTimePicker setTime(int hour, int minute) {
        this.hourNum = hour;
        this.minuteNum = minute;
        return this;
    }
}
