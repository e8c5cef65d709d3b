/*
 * Holds a play area and a zoom indicator made of a ConstraintLayout, an image and a text view,
 * each found by id in a root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;

public class VhCloudVideoListLand {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_land;

    public FrameLayout vPlayArea;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;


    /**
     * The zoom ids match those in VhCloudVideoListNormal; since each holder searches only its own
     * rootView, the two never pick up each other's views.
     */
    public VhCloudVideoListLand(View rootView) {
        vPlayArea = rootView.findViewById(R.id.vPlayArea);
        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);
    }

}
