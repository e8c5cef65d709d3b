/*
 * Holds the title, Wi-Fi name and password fields, and cancel and confirm texts of the dialog
 * inflated from LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogChangeWifiPassword {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_change_wifi_password;

    public AppCompatTextView vDialogTitle;
    /**
     * Both edit fields are held so the caller can prefill them and read their text when confirm is
     * handled.
     */
    public AppCompatEditText vWifiName;
    public AppCompatEditText vWifiPassword;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * A missing id gives a null field; a view of another type throws ClassCastException.
     */
    public VhDialogChangeWifiPassword(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vWifiName = view.findViewById(R.id.vWifiName);
        vWifiPassword = view.findViewById(R.id.vWifiPassword);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
