/*
 * Holds the back button, the save view and the vContainer layout of a page, found once by id in
 * the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhRecordingsSchedule {

    public static int LAYOUT_RES = R.layout.layout_page_recordings_schedule;

    public LinearLayout vBack;
    public View vSave;
    public LinearLayout vContainer;

    public VhRecordingsSchedule(View v) {
        vBack = v.findViewById(R.id.vBack);
        vSave = v.findViewById(R.id.vSave);
        vContainer = v.findViewById(R.id.vContainer);
    }
}
