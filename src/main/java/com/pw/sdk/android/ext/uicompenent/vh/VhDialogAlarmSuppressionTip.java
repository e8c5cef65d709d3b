/*
 * Holds the views of the alarm suppression tip inflated from LAYOUT_RES: title, device icon,
 * image, the no-more-reminders row with its check box, and the not-yet and confirm texts.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAlarmSuppressionTip {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_suppression_tip;

    public AppCompatTextView tvTitle;
    public AppCompatImageView ivDeviceIcon;
    public AppCompatImageView ivImage;
    public LinearLayout llNoMoreReminders;
    /**
     * The checked state is read from this box, while the row above it can be hidden or clicked as
     * a whole.
     */
    public AppCompatCheckBox cbNoMoreReminders;
    public AppCompatTextView tvNotYet;
    public AppCompatTextView tvConfirm;

    /**
     * The caller inflates LAYOUT_RES and passes its root; a missing id gives a null field, and a
     * view of another type throws ClassCastException.
     */
    public VhDialogAlarmSuppressionTip(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        ivDeviceIcon = view.findViewById(R.id.ivDeviceIcon);
        ivImage = view.findViewById(R.id.ivImage);
        llNoMoreReminders = view.findViewById(R.id.llNoMoreReminders);
        cbNoMoreReminders = view.findViewById(R.id.cbNoMoreReminders);
        tvNotYet = view.findViewById(R.id.tvNotYet);
        tvConfirm = view.findViewById(R.id.tvConfirm);
    }
}
