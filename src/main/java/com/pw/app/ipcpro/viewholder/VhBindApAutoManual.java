/*
 * Finds the back row, the vManualTitle text view and the next text view once by id, and keeps them
 * in public fields for the caller to fill and wire.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Asks the user to join the camera hotspot before the AP check.
 */
public class VhBindApAutoManual {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_auto_manual;

    public LinearLayout vBack;
    public AppCompatTextView vManualTitle;
    public AppCompatTextView vNext;

    public VhBindApAutoManual(View view) {
        vBack = view.findViewById(R.id.vBack);
        vManualTitle = view.findViewById(R.id.vManualTitle);
        vNext = view.findViewById(R.id.vNext);
    }
}
