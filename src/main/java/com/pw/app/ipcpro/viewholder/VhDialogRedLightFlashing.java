/*
 * Keeps references to two text views and an OK text of a dialog layout. They are found once in the
 * constructor and exposed as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogRedLightFlashing {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_red_light_flashing;

    public AppCompatTextView vOtherType;
    public AppCompatTextView vTextView;
    public AppCompatTextView vOK;

    /**
     * Any id absent from holder's subtree leaves the matching field null.
     */
    public VhDialogRedLightFlashing(@NonNull View holder) {
        vOtherType = holder.findViewById(R.id.vOtherType);
        vTextView = holder.findViewById(R.id.vTextView);
        vOK = holder.findViewById(R.id.vOK);
    }

}
