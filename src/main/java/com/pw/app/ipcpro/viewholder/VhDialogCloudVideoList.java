/*
 * Finds the previous and next day image views, the current-day row, the date text view and the
 * video RecyclerView once by id under rootView, and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

/**
 * The cloud video side panel (DialogCloudVideoList): the day bar and the video list of that day.
 */
public class VhDialogCloudVideoList {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_cloud_video_list;

    public AppCompatImageView vDayPrev;
    public LinearLayout vCurrentDay;
    public AppCompatTextView vDayDate;
    public AppCompatImageView vDayNext;
    /**
     * No adapter or layout manager is set here; the caller provides both.
     */
    public RecyclerView vCloudVideoList;

    public VhDialogCloudVideoList(View rootView) {
        vDayPrev = rootView.findViewById(R.id.vDayPrev);
        vCurrentDay = rootView.findViewById(R.id.vCurrentDay);
        vDayDate = rootView.findViewById(R.id.vDayDate);
        vDayNext = rootView.findViewById(R.id.vDayNext);
        vCloudVideoList = rootView.findViewById(R.id.vCloudVideoList);
    }
}
