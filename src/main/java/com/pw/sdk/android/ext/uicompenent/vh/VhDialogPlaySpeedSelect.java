/*
 * Keeps the RecycleViewMaxHeight list and the cancel text view of a dialog layout, found once by
 * id in the constructor.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhDialogPlaySpeedSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_play_speed_select;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * An absent id leaves its field null.
     */
    public VhDialogPlaySpeedSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
