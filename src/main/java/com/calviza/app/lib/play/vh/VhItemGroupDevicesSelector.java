package com.calviza.app.lib.play.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calviza.app.lib.play.R;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A camera that can be put into a group: its thumbnail, its name and the box that picks it.
 */
public class VhItemGroupDevicesSelector extends BaseViewHolder {
    public AppCompatImageView vThumbnail;
    public AppCompatTextView vName;
    public AppCompatCheckBox vCheck;

    public VhItemGroupDevicesSelector(View itemView) {
        super(itemView);
        vThumbnail = itemView.findViewById(R.id.vThumbnail);
        vName = itemView.findViewById(R.id.vName);
        vCheck = itemView.findViewById(R.id.vCheck);
    }
}
