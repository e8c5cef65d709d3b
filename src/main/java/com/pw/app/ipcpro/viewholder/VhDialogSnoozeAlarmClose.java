/*
 * Finds the cancel and confirm texts of a two-choice dialog once from the given view. They are
 * exposed as public fields for click handling.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogSnoozeAlarmClose {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_snooze_alarm_close;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSnoozeAlarmClose(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vConfirm = holder.findViewById(R.id.vConfirm);
    }

}
