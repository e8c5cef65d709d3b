/*
 * Binds the cancel, title and okay texts and the hour and minute pickers of a time dialog. Both
 * pickers are TextConfigNumberPicker rather than plain NumberPicker, and the constructor sets
 * nothing on them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.TextConfigNumberPicker;

public class VhDialogPtzGuardTimePicker {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_ptz_guard_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    /**
     * The confirm action here is vOkay, not vConfirm as in the other time picker holders. Code
     * shared across them cannot rely on one field name.
     */
    public AppCompatTextView vOkay;
    public TextConfigNumberPicker vHour;
    public TextConfigNumberPicker vMinute;

    public VhDialogPtzGuardTimePicker(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vTitle = holder.findViewById(R.id.vTitle);
        vOkay = holder.findViewById(R.id.vOkay);
        vHour = holder.findViewById(R.id.vHour);
        vMinute = holder.findViewById(R.id.vMinute);
    }
}
