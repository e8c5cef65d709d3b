/*
 * Gathers the views of layout_page_delete_account into public fields. The constructor runs one
 * findViewById per field on the root it is given, and later code reads the fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDeleteAccount {
    /**
     * Layout whose inflated root is expected as the constructor argument; each id looked up there
     * should exist in it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_delete_account;

    public LinearLayout vBack;
    public LinearLayout vClipAccount;
    public AppCompatTextView vAccount;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public LinearLayout vClipVerifyCode;
    public EditTextNoWatch vVerifyCode;
    public AppCompatTextView vGetVerifyCode;
    public AppCompatTextView vModify;

    /**
     * An id absent from v's tree leaves its field null; a found view whose class does not match
     * the field's type throws ClassCastException here.
     */
    public VhDeleteAccount(View v) {
        vBack = v.findViewById(R.id.vBack);
        vClipAccount = v.findViewById(R.id.vClipAccount);
        vAccount = v.findViewById(R.id.vAccount);
        vClipPsw = v.findViewById(R.id.vClipPsw);
        vPsw = v.findViewById(R.id.vPsw);
        vClipPsw2 = v.findViewById(R.id.vClipPsw2);
        vPsw2 = v.findViewById(R.id.vPsw2);
        vClipVerifyCode = v.findViewById(R.id.vClipVerifyCode);
        vVerifyCode = v.findViewById(R.id.vVerifyCode);
        vGetVerifyCode = v.findViewById(R.id.vGetVerifyCode);
        vModify = v.findViewById(R.id.vModify);
    }
}
