/*
 * Binds the cancel and confirm texts and three NumberPickers, for hours, minutes and seconds, from
 * a dialog layout. The holder sets no picker range, formatter or value, so those come from the
 * code using it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogTimePickerWithSecond {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker_with_second;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public NumberPicker vSeconds;

    /**
     * Declares the same fields and ids as VhDialogTimePickerWithSecondDark. Only LAYOUT_RES
     * differs between the two holders.
     */
    public VhDialogTimePickerWithSecond(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vConfirm = holder.findViewById(R.id.vConfirm);
        vHour = holder.findViewById(R.id.vHour);
        vMinute = holder.findViewById(R.id.vMinute);
        vSeconds = holder.findViewById(R.id.vSeconds);
    }
}
