/*
 * Keeps the ll_id LinearLayout, the vCloud image view and the vFinish text view of a dialog
 * layout, found once by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogSingleFinish {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_finish;

    public LinearLayout ll_id;
    public AppCompatImageView vCloud;
    public AppCompatTextView vFinish;

    /**
     * An id absent from the given view leaves its field null.
     */
    public VhDialogSingleFinish(View view) {
        ll_id = view.findViewById(R.id.ll_id);
        vCloud = view.findViewById(R.id.vCloud);
        vFinish = view.findViewById(R.id.vFinish);
    }
}
