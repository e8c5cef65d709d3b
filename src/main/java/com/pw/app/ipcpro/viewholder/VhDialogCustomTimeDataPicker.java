/*
 * Finds a DatePicker and the cancel and confirm views once by id. The buttons are declared as
 * plain Views, so any clickable view type in the layout fits them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.DatePicker;

import com.nexhthome.R;

public class VhDialogCustomTimeDataPicker {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_custom_time_data_picker;

    public DatePicker vCustomDatePicker;
    public View vCancel;
    public View vConfirm;

    public VhDialogCustomTimeDataPicker(View v) {
        vCustomDatePicker = v.findViewById(R.id.vCustomDatePicker);
        vCancel = v.findViewById(R.id.vCancel);
        vConfirm = v.findViewById(R.id.vConfirm);
    }
}
