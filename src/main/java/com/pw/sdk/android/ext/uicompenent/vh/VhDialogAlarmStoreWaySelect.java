/*
 * Holds the title, list and cancel text of the store way selection dialog inflated from
 * LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.sdk.android.ext.R;

public class VhDialogAlarmStoreWaySelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_store_way_select;

    public AppCompatTextView vTitle;
    /**
     * The list gets no adapter or layout manager here; the caller must set both before it shows
     * rows.
     */
    public RecyclerView vList;
    public AppCompatTextView vCancel;

    public VhDialogAlarmStoreWaySelect(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
