/*
 * Exposes the page's back row and next text view as public fields, looked up once by id in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Second page of the 4G camera guide.
 */
public class VhBind4gAddDeviceExplain2 {
    public static int LAYOUT_RES = R.layout.layout_page_bind_4g_add_device_explain2;

    public LinearLayout vBack;
    public AppCompatTextView vNext;

    /**
     * Both ids must be under view, or the fields stay null.
     */
    public VhBind4gAddDeviceExplain2(View view) {
        vBack = view.findViewById(R.id.vBack);
        vNext = view.findViewById(R.id.vNext);
    }
}
