/*
 * Keeps the list, cancel and confirm views of a dialog layout, found once by id so callers reach
 * them without repeated lookups.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.sdk.android.ext.R;

public class VhDialogScheduleRepeat {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_schedule_repeat;

    public RecyclerView vList;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * An id absent from the view leaves its field null.
     */
    public VhDialogScheduleRepeat(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
