/*
 * Caches the views of one NVR row so a BaseViewHolder-based adapter can bind it through public
 * fields. The constructor searches the row once for the menu area, the group name, the channel
 * group widget, the play control and the no-camera text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.NVRListGroupView;

/**
 * An NVR of the device list: its name with the number of cameras and the list of its channels.
 */
public class VhItemNvr extends BaseViewHolder {
    public LinearLayout vMenuLayout;
    public AppCompatTextView vGroupName;
    public NVRListGroupView vNVRListGroupView;
    public AppCompatImageView vPlayCtrl;
    public AppCompatTextView vNoIpc;

    public VhItemNvr(View itemView) {
        super(itemView);
        // Each lookup gives null if the row layout lacks that id, and the field then stays null.
        vMenuLayout = itemView.findViewById(R.id.vMenuLayout);
        vGroupName = itemView.findViewById(R.id.vGroupName);
        vNVRListGroupView = itemView.findViewById(R.id.vNVRListGroupView);
        vPlayCtrl = itemView.findViewById(R.id.vPlayCtrl);
        vNoIpc = itemView.findViewById(R.id.vNoIpc);
    }
}
