/*
 * Holds the views of the Wi-Fi name and password dialog inflated from LAYOUT_RES: title, hint,
 * image, the two input fields, the seen and unseen images, and the cancel and confirm texts. The
 * caller inflates the layout, passes its root, and wires listeners through these fields.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogInputWifiNameAndPassword {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_input_wifi_name_and_password;

    public AppCompatTextView vDialogTitle;
    public AppCompatTextView vDialogHint;
    public AppCompatImageView ivImage;
    public EditTextNoWatch vWifiName;
    public EditTextNoWatch vWifiPassword;
    /**
     * Two separate images are held, each with its own field, so either can be shown, hidden or
     * clicked on its own.
     */
    public AppCompatImageView vSeen;
    public AppCompatImageView vUnseen;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each field is cast to its declared type, so a view of another type throws
     * ClassCastException, and a missing id leaves the field null.
     */
    public VhDialogInputWifiNameAndPassword(View view) {
        vDialogTitle = view.findViewById(R.id.vDialogTitle);
        vDialogHint = view.findViewById(R.id.vDialogHint);
        ivImage = view.findViewById(R.id.ivImage);
        vWifiName = view.findViewById(R.id.vWifiName);
        vWifiPassword = view.findViewById(R.id.vWifiPassword);
        vSeen = view.findViewById(R.id.vSeen);
        vUnseen = view.findViewById(R.id.vUnseen);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
