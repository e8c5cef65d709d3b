package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A camera of a group in the cloud info list: its name and its cloud icon.
 */
public class VhItemGroupCloudInfo extends BaseViewHolder {
    public AppCompatTextView vName;
    public AppCompatImageView vCloudIcon;

    public VhItemGroupCloudInfo(View itemView) {
        super(itemView);
        vName = itemView.findViewById(R.id.vName);
        vCloudIcon = itemView.findViewById(R.id.vCloudIcon);
    }
}
