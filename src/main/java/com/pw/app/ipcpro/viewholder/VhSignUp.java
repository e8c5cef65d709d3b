/*
 * Binds the sign-up page's views from its inflated layout so a page can read and fill them:
 * country picker, account, verification code, two password fields, the agreement checkbox with its
 * two text links, and the sign-up button. Each text input comes as a wrapping LinearLayout and an
 * EditTextNoWatch field, and the account and both password fields also have a TextView beside
 * them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhSignUp {
    /**
     * The layout the constructor's root must be inflated from; every id looked up below belongs to
     * it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_sign_up;

    public LinearLayout vBack;
    public LinearLayout vSelectCountry;
    public TextView vCountry;
    public LinearLayout vClipAccount;
    public EditTextNoWatch vAccount;
    public TextView vAccountVerify;
    public LinearLayout vClipVerifyCode;
    public EditTextNoWatch vVerifyCode;
    public AppCompatTextView vGetVerifyCode;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPsw;
    public TextView vPswVerify;
    /**
     * The second password entry, laid out like the first: clip, field and its own TextView.
     */
    public LinearLayout vClipPsw2;
    public EditTextNoWatch vPsw2;
    public TextView vPsw2Verify;
    public AppCompatCheckBox vAgree;
    public TextView vUserAgreement;
    public TextView vPrivacyPolicy;
    public AppCompatTextView vSignUp;

    /**
     * findViewById gives null for any id rootView lacks, so a root from another layout leaves
     * those fields null instead of failing here.
     */
    public VhSignUp(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vSelectCountry = rootView.findViewById(R.id.vSelectCountry);
        vCountry = rootView.findViewById(R.id.vCountry);
        vClipAccount = rootView.findViewById(R.id.vClipAccount);
        vAccount = rootView.findViewById(R.id.vAccount);
        vAccountVerify = rootView.findViewById(R.id.vAccountVerify);
        vClipVerifyCode = rootView.findViewById(R.id.vClipVerifyCode);
        vVerifyCode = rootView.findViewById(R.id.vVerifyCode);
        vGetVerifyCode = rootView.findViewById(R.id.vGetVerifyCode);
        vClipPsw = rootView.findViewById(R.id.vClipPsw);
        vPsw = rootView.findViewById(R.id.vPsw);
        vPswVerify = rootView.findViewById(R.id.vPswVerify);
        vClipPsw2 = rootView.findViewById(R.id.vClipPsw2);
        vPsw2 = rootView.findViewById(R.id.vPsw2);
        vPsw2Verify = rootView.findViewById(R.id.vPsw2Verify);
        vAgree = rootView.findViewById(R.id.vAgree);
        vUserAgreement = rootView.findViewById(R.id.vUserAgreement);
        vPrivacyPolicy = rootView.findViewById(R.id.vPrivacyPolicy);
        vSignUp = rootView.findViewById(R.id.vSignUp);
    }
}
