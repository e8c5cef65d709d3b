/*
 * Shows an hour/minute picker anchored to the bottom of the screen as a popup dialog, built in
 * onCreateDialog from the layout passed to setArgs in newInstance. Hours below the divide hour are
 * labelled with a next-day string, while the returned values stay plain 0–23 hours and 0–59
 * minutes. Confirm sends {hour, minute} to onResult, and cancel closes the dialog and notifies
 * onCloseResult. The setters must run before the dialog is created, because the labels and preset
 * values are read only there.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogTimePickerBottom;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogTimePickerBottom extends PopupDialogFragment {

    /**
     * Used to look up the next-day label. It is set only by the one-argument constructor, which
     * newInstance uses.
     */
    private FragmentActivity mActivity;

    public DialogTimePickerBottom() {
    }

    public DialogTimePickerBottom(FragmentActivity activity) {
        mActivity = activity;
    }

    public static DialogTimePickerBottom newInstance(FragmentActivity activity) {
        DialogTimePickerBottom popupDialogFragment = new DialogTimePickerBottom(activity);
        popupDialogFragment.setArgs(R.layout.layout_page_dialog_time_picker_bottom, Gravity.BOTTOM);
        return popupDialogFragment;
    }

    private OnIntArrayResult onResult;
    private OnStringResult onCloseResult;
    int hourNum;
    int minuteNum;
    /**
     * Hours from 0 up to, but not including, this value get the next-day suffix. The default 0
     * labels no hour.
     */
    int divideHour = 0;
    private VhDialogTimePickerBottom vh;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Wraps mView, which is held by the superclass.
        vh = new VhDialogTimePickerBottom(mView);
        String[] hourStr = new String[24];
        for (int i=0;i<24;i++) {
            // For example, divideHour 6 gives labels 0 to 5 with the suffix and 6 to 23 plain.
            // getValue still returns the index, so picking the suffixed 3 reports 3.
            if (i < divideHour) {
                hourStr[i] = i +"("+ ResourceUtils.getString2(mActivity,R.string.str_ns_next_day)+")";
            } else {
                hourStr[i] = i + "";
            }
        }
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        // The 24 labels exactly cover the 0–23 range set just above, which NumberPicker requires
        // before it accepts displayed values.
        vh.vHour.setDisplayedValues(hourStr);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (onCloseResult != null) {
                    // The string argument carries no data; the call itself tells the caller the
                    // picker was closed without confirming.
                    onCloseResult.onResult("");
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                // Confirm does not fire the close callback; only onResult is called, and only if
                // it was set.
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    LogUtil.log("onThrottleClick: %d:%d",hour,minute);
                    onResult.onResult(new int[]{hour,minute});
                }
            }
        });
        return dialog;
    }

    public DialogTimePickerBottom setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }
    public DialogTimePickerBottom setOnCloseResult(OnStringResult onCloseResult) {
        this.onCloseResult = onCloseResult;
        return this;
    }
    public DialogTimePickerBottom setTime(int hour, int minute) {
        this.hourNum = hour;
        this.minuteNum = minute;
        return this;
    }
    /**
     * Call this before the dialog is shown, because the hour labels are built when the dialog is
     * created.
     */
    public DialogTimePickerBottom setDivideTime(int hour) {
        divideHour = hour;
        return this;
    }
}
