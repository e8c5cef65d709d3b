/*
 * Holds the same five date picker views as VhDatePicker, under the same ids and types, and differs
 * only in the layout resource it names.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomDatePickView;

public class VhDatePickerLand {
    /**
     * Names a separate layout resource from VhDatePicker; it is static and not final like the
     * other holders, and the constructor does not use it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_date_picker_land;

    public ClipViewGroup vClip;
    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public CustomDatePickView vDatePicker;

    /**
     * Each lookup searches only rootView and its descendants; an absent id yields a null field
     * rather than an exception.
     */
    public VhDatePickerLand(View rootView) {
        vClip = rootView.findViewById(R.id.vClip);
        vCancel = rootView.findViewById(R.id.vCancel);
        vTitle = rootView.findViewById(R.id.vTitle);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vDatePicker = rootView.findViewById(R.id.vDatePicker);
    }

}
