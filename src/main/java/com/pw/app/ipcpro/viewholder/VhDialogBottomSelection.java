/*
 * Finds the two choice text views, the vDividingLine view and the cancel text view once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * A bottom sheet with two choices and cancel.
 */
public class VhDialogBottomSelection {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_bottom_selection;

    public TextView vFirstSelection;
    /**
     * vDividingLine is declared as a plain View, so any view type in the layout fits it; setting
     * its visibility is left to the caller.
     */
    public View vDividingLine;
    public TextView vSecondSelection;
    public TextView vCancel;

    public VhDialogBottomSelection(View v) {
        vFirstSelection = v.findViewById(R.id.vFirstSelection);
        vDividingLine = v.findViewById(R.id.vDividingLine);
        vSecondSelection = v.findViewById(R.id.vSecondSelection);
        vCancel = v.findViewById(R.id.vCancel);
    }
}
