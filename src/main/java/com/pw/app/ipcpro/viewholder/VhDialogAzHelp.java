/*
 * Finds the view with id vSingle under v by id and keeps it in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhDialogAzHelp {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_az_help;

    public View vSingle;

    public VhDialogAzHelp(View v) {
        vSingle = v.findViewById(R.id.vSingle);
    }
}
