/*
 * Looks up the same five views, by the same ids, as VhDialogTimePickerWithSecond, but is paired
 * with a separate dark layout resource. Choosing between the two means choosing the holder class
 * and its LAYOUT_RES together.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogTimePickerWithSecondDark {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker_with_second_dark;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public NumberPicker vSeconds;

    /**
     * Any id missing from the dark layout leaves its picker or text field null.
     */
    public VhDialogTimePickerWithSecondDark(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vConfirm = holder.findViewById(R.id.vConfirm);
        vHour = holder.findViewById(R.id.vHour);
        vMinute = holder.findViewById(R.id.vMinute);
        vSeconds = holder.findViewById(R.id.vSeconds);
    }
}
