/*
 * Holds the views of the alarm linkage tip inflated from LAYOUT_RES: an image, two content texts,
 * the no-more-reminders row with its check box, and the confirm text.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAlarmLinkageTip {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_linkage_tip;

    public AppCompatImageView imageView;
    public AppCompatTextView vContent;
    public AppCompatTextView vContent2;
    public LinearLayout llNoMoreReminders;
    /**
     * The row and the check box are held apart: the row can be shown, hidden or clicked as a
     * whole, while the check box keeps the checked state.
     */
    public AppCompatCheckBox cbNoMoreReminders;
    public AppCompatTextView vConfirm;

    /**
     * Lookups run against the view passed in; a missing id gives a null field.
     */
    public VhDialogAlarmLinkageTip(View view) {
        imageView = view.findViewById(R.id.imageView);
        vContent = view.findViewById(R.id.vContent);
        vContent2 = view.findViewById(R.id.vContent2);
        llNoMoreReminders = view.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = view.findViewById(R.id.cbNoMoreReminders);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
