/*
 * Binds the cancel, title and confirm texts and two NumberPicker widgets, for hour and minute,
 * from a dialog layout. The holder sets no range, formatter or value on the pickers, so those come
 * from the code that uses it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogPlanTimePicker {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_plan_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    /**
     * These are plain NumberPicker widgets, unlike the TextConfigNumberPicker fields in
     * VhDialogPtzGuardTimePicker.
     */
    public NumberPicker vHour;
    public NumberPicker vMinute;

    public VhDialogPlanTimePicker(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vTitle = holder.findViewById(R.id.vTitle);
        vConfirm = holder.findViewById(R.id.vConfirm);
        vHour = holder.findViewById(R.id.vHour);
        vMinute = holder.findViewById(R.id.vMinute);
    }
}
