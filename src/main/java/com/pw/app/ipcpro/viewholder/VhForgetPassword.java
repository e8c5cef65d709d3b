/*
 * Holds the password-reset page's views in public fields. They are a back row, four
 * EditTextNoWatch inputs for account, verify code and two passwords, four vClip LinearLayouts, a
 * get-code text and a reset text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhForgetPassword {
    public static int LAYOUT_RES = R.layout.layout_page_forget_password;

    public LinearLayout vBack;
    public LinearLayout vClipAccount;
    /**
     * All four inputs share this type, so each id must resolve to EditTextNoWatch or the cast in
     * the constructor fails.
     */
    public EditTextNoWatch vAccount;
    public LinearLayout vClipVerifyCode;
    public EditTextNoWatch vVerifyCode;
    public AppCompatTextView vGetVerifyCode;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public AppCompatTextView vReset;
    /**
     * All eleven fields are assigned here and nowhere else in this class. A holder built from a
     * view that lacks one of these ids keeps null in that field.
     */
    public VhForgetPassword(View convertView) {

        vBack = convertView.findViewById(R.id.vBack);
        vClipAccount = convertView.findViewById(R.id.vClipAccount);
        vAccount = convertView.findViewById(R.id.vAccount);
        vClipVerifyCode = convertView.findViewById(R.id.vClipVerifyCode);
        vVerifyCode = convertView.findViewById(R.id.vVerifyCode);
        vGetVerifyCode = convertView.findViewById(R.id.vGetVerifyCode);
        vClipPsw = convertView.findViewById(R.id.vClipPsw);
        vPsw = convertView.findViewById(R.id.vPsw);
        vClipPsw2 = convertView.findViewById(R.id.vClipPsw2);
        vPsw2 = convertView.findViewById(R.id.vPsw2);
        vReset = convertView.findViewById(R.id.vReset);
    }
}
