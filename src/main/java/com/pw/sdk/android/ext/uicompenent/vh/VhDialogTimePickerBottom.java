/*
 * Keeps the hour and minute NumberPickers and the cancel and confirm views of another time dialog
 * layout, found once by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogTimePickerBottom {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker_bottom;

    public NumberPicker vHour;
    public NumberPicker vMinute;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Nothing here sets picker ranges or values, and an absent id leaves its field null.
     */
    public VhDialogTimePickerBottom(View view) {
        vHour = view.findViewById(R.id.vHour);
        vMinute = view.findViewById(R.id.vMinute);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
