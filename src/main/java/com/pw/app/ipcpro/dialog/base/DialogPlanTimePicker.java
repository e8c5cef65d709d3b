/*
 * Shows a bottom-anchored dialog with two pickers, hours 0 to 23 and minutes 0 to 59, preset from
 * setTime. Cancel dismisses and notifies the dismiss listener. Confirm dismisses, reports the
 * chosen values as an int array to the result listener, then notifies the dismiss listener. All
 * setters must be called before onCreateDialog, which reads the fields once. The holder is built
 * from mView, which must already be set when super.onCreateDialog returns.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogPlanTimePicker;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.un.utila.click.ThrottleClickListener;

public class DialogPlanTimePicker extends PopupDialogFragment {

    /**
     * -1 means keep the layout's colour, so the colour int -1 (opaque white, 0xFFFFFFFF) can't be
     * applied through these setters.
     */
    int cancelColor = -1;
    int confirmColor = -1;
    String title;

    /**
     * Without setTime, both stay 0 and the pickers open at 00:00.
     */
    int hour;
    int minute;

    interface DismissListener {
        void onDismiss();
    }

    private DismissListener dismissListener;
    private OnIntArrayResult resultListener;
    private VhDialogPlanTimePicker holder;

    public static DialogPlanTimePicker newInstance() {
        DialogPlanTimePicker dialog = new DialogPlanTimePicker();
        // Passes the layout and bottom gravity to the base class, which onCreateDialog relies on
        // to supply mView.
        dialog.setArgs(R.layout.layout_page_dialog_plan_time_picker, Gravity.BOTTOM);
        return dialog;
    }

    public DialogPlanTimePicker setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DialogPlanTimePicker setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public DialogPlanTimePicker setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public DialogPlanTimePicker setResultListener(OnIntArrayResult resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public DialogPlanTimePicker setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    public DialogPlanTimePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        this.holder = new VhDialogPlanTimePicker(this.mView);
        holder.vHour.setMinValue(0);
        holder.vHour.setMaxValue(23);
        holder.vMinute.setMinValue(0);
        holder.vMinute.setMaxValue(59);
        holder.vHour.setValue(hour);
        holder.vMinute.setValue(minute);
        //代码实现DataPicker 键盘弹起问题
        holder.vHour.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        holder.vMinute.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        if (cancelColor != -1) {
            holder.vCancel.setTextColor(cancelColor);
        }

        if (confirmColor != -1) {
            holder.vConfirm.setTextColor(confirmColor);
        }

        // A null or empty title keeps the title defined in the layout.
        if (this.title != null && !"".equals(title)) {
            holder.vTitle.setText(title);
        }

        holder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel reports no result, only the dismissal.
                dismissAllowingStateLoss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        holder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    // The values are read after dismissAllowingStateLoss, from views the holder
                    // still references. For 7:30 the result is {7, 30}, with the hour at index 0
                    // and the minute at index 1.
                    int vHour = holder.vHour.getValue();
                    int vMin = holder.vMinute.getValue();
                    LogUtil.logFormat("onThrottleClick: %d:%d", vHour, vMin);
                    resultListener.onResult(new int[]{vHour, vMin});
                }
                // On confirm, the dismiss listener fires after the result listener.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        return dialog;
    }
}
