/*
 * Holds typed references to the widgets of one page layout so other code can use them without
 * repeated lookups. LAYOUT_RES names the layout, and the constructor resolves every field once
 * from an inflated view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhBindStartBind4gIpc {
    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_4g_ipc;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * Each lookup returns null when its id is absent from the hierarchy of view, so view should be
     * the root inflated from LAYOUT_RES.
     */
    public VhBindStartBind4gIpc(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
    }
}
