/*
 * Binds the single FrameLayout container of a list page from a root view, leaving whatever fills
 * it to other code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.nexhthome.R;

public class VhCloudVideoList {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list;

    public FrameLayout vContainer;

    public VhCloudVideoList(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
    }

}
