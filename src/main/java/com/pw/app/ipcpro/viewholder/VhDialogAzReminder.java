/*
 * Holds the one view with id vSingle from v; a missing id leaves the field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhDialogAzReminder {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_az_reminder;

    public View vSingle;

    public VhDialogAzReminder(View v) {
        vSingle = v.findViewById(R.id.vSingle);
    }
}
