/*
 * Holds the back button, an EditTextClearable name field and the save view of a page, each found
 * once by id in the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextClearable;

public class VhResetDeviceName {

    public static int LAYOUT_RES = R.layout.layout_page_reset_device_name;

    public LinearLayout vBack;
    public EditTextClearable vName;
    public View vSave;

    public VhResetDeviceName(View v) {
        vBack = v.findViewById(R.id.vBack);
        vName = v.findViewById(R.id.vName);
        vSave = v.findViewById(R.id.vSave);
    }
}
