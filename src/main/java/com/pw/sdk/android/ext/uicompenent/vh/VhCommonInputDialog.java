/*
 * Binds the title, editable input field and two buttons of an input dialog from a passed view.
 * Lookups happen once in the constructor, and an id missing from that view leaves its field null.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhCommonInputDialog {
    public static int LAYOUT_RES = R.layout.layout_common_input_dialog;

    public AppCompatTextView tvTitle;
    public AppCompatEditText vInput;
    public AppCompatTextView tvLeftButton;
    public AppCompatTextView tvRightButton;

    public VhCommonInputDialog(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        vInput = view.findViewById(R.id.vInput);
        tvLeftButton = view.findViewById(R.id.tvLeftButton);
        tvRightButton = view.findViewById(R.id.tvRightButton);
    }
}
