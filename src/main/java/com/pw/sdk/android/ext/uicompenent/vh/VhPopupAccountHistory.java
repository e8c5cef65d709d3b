/*
 * Binds the height-capped list and cancel label of the account history popup. It shares its layout
 * resource with VhPopupwindowAccountHistory, which binds only the list.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhPopupAccountHistory{
    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_account_history;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;
    public VhPopupAccountHistory(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
