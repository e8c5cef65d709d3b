/*
 * Caches the views of a date picker page: a ClipViewGroup wrapper, cancel, title and confirm text
 * views, and a CustomDatePickView, each looked up once by id from a root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomDatePickView;

public class VhDatePicker {
    public static int LAYOUT_RES = R.layout.layout_page_date_picker;

    public ClipViewGroup vClip;
    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public CustomDatePickView vDatePicker;

    /**
     * Field types are fixed, so a view of a different class under one of these ids throws
     * ClassCastException here, while a missing id leaves its field null.
     */
    public VhDatePicker(View rootView) {
        vClip = rootView.findViewById(R.id.vClip);
        vCancel = rootView.findViewById(R.id.vCancel);
        vTitle = rootView.findViewById(R.id.vTitle);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vDatePicker = rootView.findViewById(R.id.vDatePicker);
    }

}
