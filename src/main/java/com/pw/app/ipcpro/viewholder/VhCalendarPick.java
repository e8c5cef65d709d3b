/*
 * Binds the clip group, the CustomDatePickView and the cancel button of a dialog page layout to
 * public fields. Each is looked up once by id, so callers can work with them directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomDatePickView;

public class VhCalendarPick {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_calendar_pick;

    public ClipViewGroup vClip;
    public CustomDatePickView vCalendarPicker;
    public Button vCancel;

    public VhCalendarPick(View view) {
        vClip = view.findViewById(R.id.vClip);
        vCalendarPicker = view.findViewById(R.id.vCalendarPicker);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
