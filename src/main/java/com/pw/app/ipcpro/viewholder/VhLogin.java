/*
 * Caches the views of a login page. These are a logo area, account and password rows built on
 * EditTextNoWatch with clear, select and show/hide icons, and texts for forget password, login,
 * sign up, feedback and local login. The constructor resolves each view by id once, and page code
 * then reaches them through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLogin {
    public static int LAYOUT_RES = R.layout.layout_page_login;
    public LinearLayout vClipLogo;
    public AppCompatImageView vTitleLogo;
    public LinearLayout vClipAccount;
    public EditTextNoWatch vAccount;
    public AppCompatImageView vClearAccount;
    public AppCompatImageView vSelectAccount;
    public LinearLayout vClipPsw;
    public EditTextNoWatch vPassword;
    public AppCompatImageView vHideShowPsw;
    /**
     * vForgetPassword and vFeedback are plain TextView, so any TextView subclass fits there, while
     * the AppCompatTextView fields need that class or a subclass.
     */
    public TextView vForgetPassword;
    public AppCompatTextView vLogin;
    public AppCompatTextView vSignup;
    public TextView vFeedback;
    public AppCompatTextView vLocalLogin;

    public VhLogin(View itemView ) {

        vClipLogo = (LinearLayout) itemView.findViewById(R.id.vClipLogo);
        vTitleLogo = (AppCompatImageView) itemView.findViewById(R.id.vTitleLogo);
        vClipAccount = (LinearLayout) itemView.findViewById(R.id.vClipAccount);
        // EditTextNoWatch comes from the componentax widget library; the element under this id
        // must be that class for the cast to pass.
        vAccount = (EditTextNoWatch) itemView.findViewById(R.id.vAccount);
        vClearAccount = (AppCompatImageView) itemView.findViewById(R.id.vClearAccount);
        vSelectAccount = (AppCompatImageView) itemView.findViewById(R.id.vSelectAccount);
        vClipPsw = (LinearLayout) itemView.findViewById(R.id.vClipPsw);
        vPassword = (EditTextNoWatch) itemView.findViewById(R.id.vPassword);
        vHideShowPsw = (AppCompatImageView) itemView.findViewById(R.id.vHideShowPsw);
        vForgetPassword = (TextView) itemView.findViewById(R.id.vForgetPassword);
        vLogin = (AppCompatTextView) itemView.findViewById(R.id.vLogin);
        vSignup = (AppCompatTextView) itemView.findViewById(R.id.vSignup);
        vFeedback = (TextView) itemView.findViewById(R.id.vFeedback);
        vLocalLogin = (AppCompatTextView) itemView.findViewById(R.id.vLocalLogin);

    }
}
