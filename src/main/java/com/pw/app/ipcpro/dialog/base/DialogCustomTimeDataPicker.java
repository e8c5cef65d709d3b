/*
 * Bottom date picker limited to dates from tomorrow up to the same day fifty years on. The setters
 * store two callbacks, and onCreateDialog sets the picker range and wires the buttons. Cancel
 * closes the dialog and reports 1 through the int callback; confirm closes it and reports day,
 * month and year through the array callback. Taps outside the dialog don't close it.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogCustomTimeDataPicker;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.un.utila.click.ThrottleClickListener;

import java.util.Calendar;

public class DialogCustomTimeDataPicker extends PopupDialogFragment {

    private OnIntResult intResultCallback;
    private OnIntArrayResult arrayResultCallback;
    private VhDialogCustomTimeDataPicker viewHolder;

    public static DialogCustomTimeDataPicker newInstance3() {
        DialogCustomTimeDataPicker dialog = new DialogCustomTimeDataPicker();
        dialog.setArgs(R.layout.layout_page_dialog_custom_time_data_picker, Gravity.BOTTOM);
        return dialog;
    }

    public DialogCustomTimeDataPicker setIntResultCallback(OnIntResult intResultCallback) {
        this.intResultCallback = intResultCallback;
        return this;
    }

    public DialogCustomTimeDataPicker setArrayResultCallback(OnIntArrayResult arrayResultCallback) {
        this.arrayResultCallback = arrayResultCallback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        viewHolder = new VhDialogCustomTimeDataPicker(mView);

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The range is built from today's fields, and the calendar keeps the current time of day.
        // If today is 29 February and the year fifty years on is not a leap year, the lenient
        // calendar rolls the maximum to 1 March.
        calendar.set(Calendar.YEAR, year + 50);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        viewHolder.vCustomDatePicker.setMaxDate(calendar.getTimeInMillis());

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Adding one to the day relies on lenient rollover; for example, day 31 of a 31-day month
        // becomes day 1 of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, day + 1);

        viewHolder.vCustomDatePicker.setMinDate(calendar.getTimeInMillis());

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog is dismissed before the callback runs, allowing state loss so that a
                // tap after the state is saved doesn't throw.
                DialogCustomTimeDataPicker.this.dismissAllowingStateLoss();
                if (intResultCallback != null) {
                    intResultCallback.onResult(1);
                }
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogCustomTimeDataPicker.this.dismissAllowingStateLoss();
                if (arrayResultCallback != null) {
                    int currentDay = viewHolder.vCustomDatePicker.getDayOfMonth();
                    // DatePicker months are 0-based, so a March pick reads 2 and is sent as 3; the
                    // array order is day, month, year.
                    int currentMonth = (viewHolder.vCustomDatePicker.getMonth() + 1);
                    int currentYear = viewHolder.vCustomDatePicker.getYear();
                    arrayResultCallback.onResult(new int[]{currentDay, currentMonth, currentYear});
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
