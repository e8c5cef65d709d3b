/*
 * Binds a dialog's cancel, title and confirm texts, a ConstraintLayout interval group, and six
 * option texts ranging from fifteen minutes to twelve hours. The holder tracks no selection. Which
 * option is chosen, and the duration it stands for, are handled by code using these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;

public class VhDialogSnoozeAlramSetting {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_snooze_alram_setting;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public ConstraintLayout clInterval;

    /**
     * The six options are separate fields rather than a list. Adding an interval needs a new
     * layout id, a new field and a new lookup.
     */
    public AppCompatTextView vFifteenMin;
    public AppCompatTextView vThirtyMin;
    public AppCompatTextView vOneHour;
    public AppCompatTextView vTwoHours;
    public AppCompatTextView vSixHours;
    public AppCompatTextView vTwelveHours;

    public VhDialogSnoozeAlramSetting(@NonNull View holder) {
        vCancel = holder.findViewById(R.id.vCancel);
        vTitle = holder.findViewById(R.id.vTitle);
        vConfirm = holder.findViewById(R.id.vConfirm);
        clInterval = holder.findViewById(R.id.clInterval);

        vFifteenMin = holder.findViewById(R.id.vFifteenMin);
        vThirtyMin = holder.findViewById(R.id.vThirtyMin);
        vOneHour = holder.findViewById(R.id.vOneHour);
        vTwoHours = holder.findViewById(R.id.vTwoHours);
        vSixHours = holder.findViewById(R.id.vSixHours);
        vTwelveHours = holder.findViewById(R.id.vTwelveHours);
    }

}
