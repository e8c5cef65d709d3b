/*
 * Keeps direct references to the time-pick layout's clip container, time picker and cancel and
 * confirm buttons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;

public class VhTimePick {
    public static int LAYOUT_RES = R.layout.layout_time_pick;

    public ClipViewGroup vClip;
    public TimePicker vTimePicker;
    public Button vCancel;
    public Button vOk;

    /**
     * Root should be inflated from LAYOUT_RES; a missing id leaves its field null, and a view of
     * another type fails the cast.
     */
    public VhTimePick(View root) {
        vClip = (ClipViewGroup) root.findViewById(R.id.vClip);
        vTimePicker = (TimePicker) root.findViewById(R.id.vTimePicker);
        vCancel = (Button) root.findViewById(R.id.vCancel);
        vOk = (Button) root.findViewById(R.id.vOk);
    }
}
