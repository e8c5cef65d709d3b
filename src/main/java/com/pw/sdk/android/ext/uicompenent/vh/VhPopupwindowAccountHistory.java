/*
 * Binds only the height-capped account history list, from the same layout resource that
 * VhPopupAccountHistory uses along with its cancel label.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhPopupwindowAccountHistory {
    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_account_history;

    public RecycleViewMaxHeight vList;
    public VhPopupwindowAccountHistory(View view) {
        vList = view.findViewById(R.id.vList);
    }
}
