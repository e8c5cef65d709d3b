/*
 * Holds the single FrameLayout vContainer of layout_page_device_use, found by id in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhDeviceUse {

    public static int LAYOUT_RES = R.layout.layout_page_device_use;

    public FrameLayout vContainer;

    public VhDeviceUse(View v){
        vContainer=v.findViewById(R.id.vContainer);
    }
}
