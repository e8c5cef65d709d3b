/*
 * Caches the views of a form with two AppCompatEditText inputs, vPsw and vPsw2, each in a clip row
 * with its own clear and show/hide icons, and a vModify Button. Unlike the login and password
 * holders, these inputs are standard AppCompat views rather than EditTextNoWatch. All are found by
 * id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

public class VhModifyWifiPassword {
    public static int LAYOUT_RES = R.layout.layout_page_modify_wifi_password;
    public LinearLayout vBack;
    public LinearLayout vClipPsw;
    public AppCompatEditText vPsw;
    public AppCompatImageView vClearPsw;
    public AppCompatImageView vHideShowPsw;
    public LinearLayout vClipPsw2;
    public AppCompatEditText vPsw2;
    public AppCompatImageView vClearPsw2;
    public AppCompatImageView vHideShowPsw2;
    /**
     * vModify is a Button, not a text view, so the layout element under this id must be a Button
     * or a subclass.
     */
    public Button vModify;

    public VhModifyWifiPassword(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vClipPsw = (LinearLayout) itemView.findViewById(R.id.vClipPsw);
        vPsw = (AppCompatEditText) itemView.findViewById(R.id.vPsw);
        vClearPsw = (AppCompatImageView) itemView.findViewById(R.id.vClearPsw);
        vHideShowPsw = (AppCompatImageView) itemView.findViewById(R.id.vHideShowPsw);
        vClipPsw2 = (LinearLayout) itemView.findViewById(R.id.vClipPsw2);
        vPsw2 = (AppCompatEditText) itemView.findViewById(R.id.vPsw2);
        vClearPsw2 = (AppCompatImageView) itemView.findViewById(R.id.vClearPsw2);
        vHideShowPsw2 = (AppCompatImageView) itemView.findViewById(R.id.vHideShowPsw2);
        vModify = (Button) itemView.findViewById(R.id.vModify);

    }
}
