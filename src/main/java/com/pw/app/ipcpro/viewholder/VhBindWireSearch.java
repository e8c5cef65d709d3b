/*
 * Collects the ten widgets of a page layout, including a PwScanView and a RecyclerView, into
 * public fields resolved once by id from the view passed in. The static LAYOUT_RES identifies the
 * layout that view is expected to come from. Callers read the fields directly, so nothing here
 * refreshes them if the hierarchy is rebuilt, and a new holder is needed for a new inflation.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.scan.PwScanView;

public class VhBindWireSearch {
    public static int LAYOUT_RES = R.layout.layout_page_bind_wire_search;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwScanView vScan;
    public AppCompatTextView vState;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public RecyclerView vRecyclerView;
    public LinearLayout vLayoutButton;
    public AppCompatTextView vTryOther;
    public AppCompatTextView vSearchAgain;

    /**
     * Each lookup is independent of the others, so their order does not matter.
     */
    public VhBindWireSearch(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vScan = view.findViewById(R.id.vScan);
        vState = view.findViewById(R.id.vState);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vRecyclerView = view.findViewById(R.id.vRecyclerView);
        vLayoutButton = view.findViewById(R.id.vLayoutButton);
        vTryOther = view.findViewById(R.id.vTryOther);
        vSearchAgain = view.findViewById(R.id.vSearchAgain);
    }
}
