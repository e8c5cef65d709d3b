/*
 * Holds the title, name field, and cancel and confirm texts of the group name dialog inflated from
 * LAYOUT_RES.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogGroupName {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_group_name;

    public AppCompatTextView vTitle;
    /**
     * The caller prefills the name here and reads its text back when confirm is handled.
     */
    public AppCompatEditText vName;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * A missing id leaves its field null.
     */
    public VhDialogGroupName(View view) {
        vTitle = view.findViewById(R.id.vTitle);
        vName = view.findViewById(R.id.vName);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
