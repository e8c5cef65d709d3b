/*
 * Holds the date picker and cancel text of the date dialog inflated from LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.widget.CustomDatePickView;
import com.pw.sdk.android.ext.R;

public class VhDialogDateSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_date_select;

    public CustomDatePickView vCalendarView;
    public AppCompatTextView vCancel;

    /**
     * vCalendarView must be a CustomDatePickView in the layout, or the assignment throws
     * ClassCastException; a missing id gives null.
     */
    public VhDialogDateSelect(View view) {
        vCalendarView = view.findViewById(R.id.vCalendarView);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
