/*
 * Gives callers the page's back row, tutorial text view and next text view as public fields, each
 * found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * First page of the 4G camera guide.
 */
public class VhBind4gAddDeviceExplain1 {
    public static int LAYOUT_RES = R.layout.layout_page_bind_4g_add_device_explain1;

    public LinearLayout vBack;
    public AppCompatTextView vNetWorkConnectTutorial;
    public AppCompatTextView vNext;

    /**
     * A missing id leaves its field null, and a view of another type under it makes the assignment
     * throw ClassCastException.
     */
    public VhBind4gAddDeviceExplain1(View view) {
        vBack = view.findViewById(R.id.vBack);
        vNetWorkConnectTutorial = view.findViewById(R.id.vNetWorkConnectTutorial);
        vNext = view.findViewById(R.id.vNext);
    }
}
