/*
 * Finds the single FrameLayout with id reload in an inflated view and keeps it, so callers reach
 * it without another lookup.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhLoadFailEnptyMessage {
    public static int LAYOUT_RES = R.layout.layout_page_load_fail_enpty_message;
    public FrameLayout reload;

    public VhLoadFailEnptyMessage(View itemView ) {

        reload = (FrameLayout) itemView.findViewById(R.id.reload);

    }
}
