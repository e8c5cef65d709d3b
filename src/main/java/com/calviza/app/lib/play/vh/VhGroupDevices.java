package com.calviza.app.lib.play.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.app.lib.play.R;

/**
 * The group's camera picker: back, the group's name, the list of cameras and the save button.
 */
public class VhGroupDevices {
    public static int LAYOUT_RES = R.layout.layout_page_group_devices;

    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public RecyclerView vList;
    public AppCompatTextView vConfirm;

    public VhGroupDevices(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vTitle = itemView.findViewById(R.id.vTitle);
        vList = itemView.findViewById(R.id.vList);
        vConfirm = itemView.findViewById(R.id.vConfirm);
    }
}
