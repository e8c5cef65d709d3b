/*
 * Caches the widgets of a page layout in public fields, each found once by id, with the layout
 * resource kept in the static LAYOUT_RES. It declares the same six fields and ids as
 * VhBindStartBind4gIpc but points at a different layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhBindStartBindWire {
    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_wire;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public LinearLayout vShowCount;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    /**
     * A null view throws NullPointerException on the first lookup, and a widget whose class
     * differs from its field type throws ClassCastException on assignment.
     */
    public VhBindStartBindWire(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vShowCount = view.findViewById(R.id.vShowCount);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
    }
}
