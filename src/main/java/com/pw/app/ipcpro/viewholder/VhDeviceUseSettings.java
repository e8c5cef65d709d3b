/*
 * Exposes the page's views through public fields: a back row, the indoor and outdoor LinearLayouts
 * each with its own "Selected" image view, a RecyclerView, a tip text view and a next text view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

/**
 * Where the new camera is used (indoor or outdoor) and what for.
 */
public class VhDeviceUseSettings {
    public static int LAYOUT_RES = R.layout.layout_page_device_use_settings;

    public LinearLayout vBack;
    public LinearLayout vInDoorLayout;
    /**
     * The two Selected images are separate views; keeping only one of them shown when the choice
     * changes is left to the caller.
     */
    public AppCompatImageView vInDoorSelected;
    public LinearLayout vOutDoorLayout;
    public AppCompatImageView vOutDoorSelected;
    /**
     * vUseList gets no adapter or layout manager here.
     */
    public RecyclerView vUseList;
    public AppCompatTextView vBacklitSceneTip;
    public AppCompatTextView vNext;

    public VhDeviceUseSettings(View view) {
        vBack = view.findViewById(R.id.vBack);
        vInDoorLayout = view.findViewById(R.id.vInDoorLayout);
        vInDoorSelected = view.findViewById(R.id.vInDoorSelected);
        vOutDoorLayout = view.findViewById(R.id.vOutDoorLayout);
        vOutDoorSelected = view.findViewById(R.id.vOutDoorSelected);
        vUseList = view.findViewById(R.id.vUseList);
        vBacklitSceneTip = view.findViewById(R.id.vBacklitSceneTip);
        vNext = view.findViewById(R.id.vNext);
    }
}
