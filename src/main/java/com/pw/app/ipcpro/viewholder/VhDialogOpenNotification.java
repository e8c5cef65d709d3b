/*
 * Finds the message text, confirm text and close image of a dialog layout once, in the
 * constructor. Callers set text and click handling through the public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogOpenNotification {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_open_notification;

    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    /**
     * A null field afterwards means the passed view has no view with that id in its subtree.
     */
    public VhDialogOpenNotification(@NonNull View holder) {
        vContent = holder.findViewById(R.id.vContent);
        vConfirm = holder.findViewById(R.id.vConfirm);
        vClose = holder.findViewById(R.id.vClose);
    }
}
