/*
 * Finds the FrameLayout with id vContainer in a given inflated view once and keeps it in a public
 * field for later reuse.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhLensMatching {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching;
    public FrameLayout vContainer;

    public VhLensMatching(View itemView ) {

        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);

    }
}
