/*
 * Exposes the whole tip container as vAll, alongside its confirm text. Code can then attach
 * handling to the container as well as to the confirm label.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogTimeLineTip {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_line_tip;

    public LinearLayout vAll;
    public AppCompatTextView vConfirm;

    public VhDialogTimeLineTip(@NonNull View holder) {
        vAll = holder.findViewById(R.id.vAll);
        vConfirm = holder.findViewById(R.id.vConfirm);
    }
}
