/*
 * Binds the views of a firmware update dialog: an outer FrameLayout, a message text, a
 * LinearLayoutCompat section, version title and version info texts, a confirm text and a close
 * image. All lookups run once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;

public class VhDialogUpdateFirmware {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_update_firmware;

    public FrameLayout vContainer;

    public AppCompatTextView vContent;
    public LinearLayoutCompat vFwInfoLayout;
    public AppCompatTextView vVersionInfoTitle;
    public AppCompatTextView vFwInfo;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    /**
     * All seven lookups search holder's whole subtree. A missing id leaves its field null rather
     * than failing here, so the error surfaces only when that field is first used.
     */
    public VhDialogUpdateFirmware(@NonNull View holder) {
        vContainer = holder.findViewById(R.id.vContainer);
        vContent = holder.findViewById(R.id.vContent);
        vFwInfoLayout = holder.findViewById(R.id.vFwInfoLayout);
        vVersionInfoTitle = holder.findViewById(R.id.vVersionInfoTitle);
        vFwInfo = holder.findViewById(R.id.vFwInfo);
        vConfirm = holder.findViewById(R.id.vConfirm);
        vClose = holder.findViewById(R.id.vClose);
    }
}
