/*
 * Keeps the views of an ONVIF page in two similar groups, each with an info layout, a failed
 * layout and a retry view; the second group's ids end in 2. It also holds the switch, the password
 * change view, the IP address field, the mask text, the set-IP layout and the change-or-get view.
 * All are found once by id in the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhOnvif {

    public static int LAYOUT_RES = R.layout.layout_page_onvif;

    public LinearLayout vInfoLayout;
    public LinearLayout vFailedLayout;
    public SwitchNoWatch vSwitch;
    public View vChangeOnvifPwd;
    public LinearLayout vSetIpLayout;
    public LinearLayout vInfoLayout2;
    public LinearLayout vFailedLayout2;
    public View vGetFailTip;
    public EditTextNoWatch vIpAddress;
    public AppCompatTextView vIpMask;
    public LinearLayout vBack;
    public View vRetry;
    public View vRetry2;
    public View vChangeOrGet;

    /**
     * Lookup order does not matter, because each call searches the whole tree under v on its own.
     */
    public VhOnvif(View v) {
        vInfoLayout = v.findViewById(R.id.vInfoLayout);
        vFailedLayout = v.findViewById(R.id.vFailedLayout);
        vSwitch = v.findViewById(R.id.vSwitch);
        vChangeOnvifPwd = v.findViewById(R.id.vChangeOnvifPwd);
        vSetIpLayout = v.findViewById(R.id.vSetIpLayout);
        vInfoLayout2 = v.findViewById(R.id.vInfoLayout2);
        vFailedLayout2 = v.findViewById(R.id.vFailedLayout2);
        vGetFailTip = v.findViewById(R.id.vGetFailTip);
        vIpAddress = v.findViewById(R.id.vIpAddress);
        vIpMask = v.findViewById(R.id.vIpMask);
        vBack = v.findViewById(R.id.vBack);
        vRetry = v.findViewById(R.id.vRetry);
        vRetry2 = v.findViewById(R.id.vRetry2);
        vChangeOrGet = v.findViewById(R.id.vChangeOrGet);
    }
}
