/*
 * Keeps the content text view, the vSingle text view and the vSingleLL LinearLayout of a dialog
 * layout, found once by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogSingleButton {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_button;

    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * An id absent from the view leaves its field null.
     */
    public VhDialogSingleButton(View view) {
        vContent = view.findViewById(R.id.vContent);
        vSingleLL = view.findViewById(R.id.vSingleLL);
        vSingle = view.findViewById(R.id.vSingle);
    }
}
