package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The light (W lamp) dialog: its setting rows and a cancel button.
 */
public class VhDialogLight {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light;

    public LinearLayout vSettings;
    public TextView vCancel;

    public VhDialogLight(View v) {
        vSettings = v.findViewById(R.id.vSettings);
        vCancel = v.findViewById(R.id.vCancel);
    }
}
