package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The night vision dialog: its setting rows and a cancel button.
 */
public class VhDialogNightVision {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision;

    public LinearLayout vSettings;
    public TextView vCancel;

    public VhDialogNightVision(View v) {
        vSettings = v.findViewById(R.id.vSettings);
        vCancel = v.findViewById(R.id.vCancel);
    }
}
