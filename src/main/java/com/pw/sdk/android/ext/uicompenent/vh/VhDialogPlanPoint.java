/*
 * Keeps the list, add-point, clear-point and cancel views of a dialog layout, found once by id so
 * callers can reach them without repeated lookups.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.sdk.android.ext.R;

public class VhDialogPlanPoint {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_plan_point;

    public RecyclerView vList;
    public AppCompatTextView vAddPoint;
    public AppCompatTextView vClearPoint;
    public AppCompatTextView vCancel;

    /**
     * An id absent from the given view leaves its field null.
     */
    public VhDialogPlanPoint(View view) {
        vList = view.findViewById(R.id.vList);
        vAddPoint = view.findViewById(R.id.vAddPoint);
        vClearPoint = view.findViewById(R.id.vClearPoint);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
