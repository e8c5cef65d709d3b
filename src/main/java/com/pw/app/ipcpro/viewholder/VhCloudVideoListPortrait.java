/*
 * Binds only the FrameLayout play area of a list page, found by id in the root view given to the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhCloudVideoListPortrait {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_portrait;

    public FrameLayout vPlayArea;

    public VhCloudVideoListPortrait(View rootView) {
        vPlayArea = rootView.findViewById(R.id.vPlayArea);
    }

}
