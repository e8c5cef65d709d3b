/*
 * Pager page holder that keeps an image view and a play icon, both looked up in the page view
 * passed to BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlbumViewpager extends BaseViewHolder {

    public AppCompatImageView vImage;
    public AppCompatImageView vPlay;
    public VhItemAlbumViewpager(View convertView) {
        super(convertView);

        vImage = convertView.findViewById(R.id.vImage);
        vPlay = convertView.findViewById(R.id.vPlay);
    }
}
