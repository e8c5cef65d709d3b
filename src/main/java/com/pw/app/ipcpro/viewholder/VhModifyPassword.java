/*
 * Caches the views of a password change page. These are an account text, three EditTextNoWatch
 * inputs vOldPsw, vPsw and vPsw2, each inside its own clip row, and a vModify text. The
 * constructor finds every view by id once, so page code can read the inputs directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhModifyPassword {
    public static int LAYOUT_RES = R.layout.layout_page_modify_password;
    public LinearLayout vBack;
    public LinearLayout vClipAccount;
    public AppCompatTextView vAccount;
    public LinearLayout vClipOldPsw;
    public EditTextNoWatch vOldPsw;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public AppCompatTextView vModify;

    public VhModifyPassword(View itemView ) {

        // Each cast requires the view under its id to match the declared class; an id absent from
        // itemView yields null.
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vClipAccount = (LinearLayout) itemView.findViewById(R.id.vClipAccount);
        vAccount = (AppCompatTextView) itemView.findViewById(R.id.vAccount);
        vClipOldPsw = (LinearLayout) itemView.findViewById(R.id.vClipOldPsw);
        vOldPsw = (EditTextNoWatch) itemView.findViewById(R.id.vOldPsw);
        vClipPsw = (LinearLayout) itemView.findViewById(R.id.vClipPsw);
        vPsw = (EditTextNoWatch) itemView.findViewById(R.id.vPsw);
        vClipPsw2 = (LinearLayout) itemView.findViewById(R.id.vClipPsw2);
        vPsw2 = (EditTextNoWatch) itemView.findViewById(R.id.vPsw2);
        vModify = (AppCompatTextView) itemView.findViewById(R.id.vModify);

    }
}
