/*
 * Finds the three mode text views, the vCSSplitLine view and the tvCancel text view once by id.
 * Visibility and click handlers are left to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * The light mode picker: colour, black and white, smart, cancel.
 */
public class VhDialogLightSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light_select;

    public TextView vColorMode;
    public TextView vBlackWhiteMode;
    public View vCSSplitLine;
    public TextView vSmartMode;
    public TextView tvCancel;

    /**
     * A missing id leaves its field null.
     */
    public VhDialogLightSelect(View v) {
        vColorMode = v.findViewById(R.id.vColorMode);
        vBlackWhiteMode = v.findViewById(R.id.vBlackWhiteMode);
        vCSSplitLine = v.findViewById(R.id.vCSSplitLine);
        vSmartMode = v.findViewById(R.id.vSmartMode);
        tvCancel = v.findViewById(R.id.tvCancel);
    }
}
