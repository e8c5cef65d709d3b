package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

/**
 * The push helper page shows nothing of its own: it only hands the push on to the screen it opens.
 */
public class VhPushHelper {
    public static int LAYOUT_RES = R.layout.layout_page_push_helper;

    public VhPushHelper(View v) {
    }
}
