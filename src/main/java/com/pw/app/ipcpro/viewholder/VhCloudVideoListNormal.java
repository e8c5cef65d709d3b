/*
 * Binds the views of a list page to public fields. These are a root layout; a title area with back
 * and device-name controls; a play area with the same zoom indicator ids as VhCloudVideoListLand;
 * a day navigator with previous, current, next and filter controls; and a loading row alongside a
 * RecyclerView. The constructor runs every lookup once against the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhCloudVideoListNormal {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_normal;

    /**
     * Looked up by the id root inside rootView, so it may be rootView itself or a descendant,
     * since findViewById checks the view it is called on before its children.
     */
    public LinearLayout root;
    public LinearLayoutFitWindow vTitleParent;
    public LinearLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vDeviceName;

    /**
     * Typed ConstraintLayout, unlike the FrameLayout play areas of the other two list holders, so
     * the view under this id in the given tree must be a ConstraintLayout or the assignment throws
     * ClassCastException.
     */
    public ConstraintLayout vPlayArea;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public AppCompatImageView vDayPrev;
    public LinearLayout vCurrentDay;
    public AppCompatTextView vDayDate;
    public AppCompatImageView vDayNext;
    public AppCompatImageView vFilter;

    public LinearLayout llLoading;
    public RecyclerView vCloudVideoList;


    public VhCloudVideoListNormal(View rootView) {
        root = rootView.findViewById(R.id.root);
        vTitleParent = rootView.findViewById(R.id.vTitleParent);

        vTitleBar = rootView.findViewById(R.id.vTitleBar);
        vBack = rootView.findViewById(R.id.vBack);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);

        vPlayArea = rootView.findViewById(R.id.vPlayArea);

        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);

        vDayPrev = rootView.findViewById(R.id.vDayPrev);
        vCurrentDay = rootView.findViewById(R.id.vCurrentDay);
        vDayDate = rootView.findViewById(R.id.vDayDate);
        vDayNext = rootView.findViewById(R.id.vDayNext);
        vFilter = rootView.findViewById(R.id.vFilter);

        // Both are fetched unconditionally; switching between the loading row and the list is left
        // to callers.
        llLoading = rootView.findViewById(R.id.llLoading);
        vCloudVideoList = rootView.findViewById(R.id.vCloudVideoList);
    }

}
