package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The light (D lamp) dialog: its setting rows, a container for the loading/failed mask, and a cancel button.
 */
public class VhDialogLightd {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_lightd;

    public FrameLayout vContainer;
    public LinearLayout vSettings;
    public TextView vCancel;

    public VhDialogLightd(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vSettings = v.findViewById(R.id.vSettings);
        vCancel = v.findViewById(R.id.vCancel);
    }
}
