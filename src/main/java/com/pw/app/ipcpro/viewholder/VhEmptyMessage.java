/*
 * Names the empty-message layout; its constructor leaves the given view unused.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhEmptyMessage {
    public static int LAYOUT_RES = R.layout.layout_page_empty_message;

    public VhEmptyMessage(View convertView) {

    }
}
