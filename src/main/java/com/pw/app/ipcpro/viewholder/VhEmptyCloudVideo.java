/*
 * Pairs the empty cloud-video layout id with a constructor that ignores the view it receives.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layout_page_empty_cloud_video;

    public VhEmptyCloudVideo(View convertView) {

    }
}
