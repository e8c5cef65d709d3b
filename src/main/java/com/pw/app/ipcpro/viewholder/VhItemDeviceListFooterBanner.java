package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * The ad banner below the devices: its picture and its close button.
 */
public class VhItemDeviceListFooterBanner extends BaseViewHolder {
    public AppCompatImageView vImage;
    public AppCompatImageView vClose;

    public VhItemDeviceListFooterBanner(View itemView) {
        super(itemView);
        vImage = itemView.findViewById(R.id.vImage);
        vClose = itemView.findViewById(R.id.vClose);
    }
}
