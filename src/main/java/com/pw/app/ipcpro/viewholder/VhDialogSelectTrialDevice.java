/*
 * Exposes a close image and a RecyclerView from a device selection dialog layout. The holder sets
 * no adapter or layout manager, so the list shows nothing until code using it supplies them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

public class VhDialogSelectTrialDevice {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_select_trial_device;

    public AppCompatImageView vClose;
    public RecyclerView vList;

    public VhDialogSelectTrialDevice(@NonNull View holder) {
        vClose = holder.findViewById(R.id.vClose);
        vList = holder.findViewById(R.id.vList);
    }

}
