/*
 * Holds the title, list and cancel text of the list dialog inflated from LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhDialogCommonList {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_common_list;

    public AppCompatTextView vTitle;
    /**
     * Held as RecycleViewMaxHeight, so the layout's vList must be of that type, or the assignment
     * throws ClassCastException.
     */
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogCommonList(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
