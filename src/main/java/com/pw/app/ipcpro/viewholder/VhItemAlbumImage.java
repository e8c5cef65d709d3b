/*
 * Album image cell holder: a frame plus the picture and check images, found once after
 * BaseViewHolder receives the cell view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlbumImage extends BaseViewHolder {

    public FrameLayout album_image_item_fl;
    public AppCompatImageView album_image_item_image_iv;
    public AppCompatImageView album_image_item_check_iv;

    public VhItemAlbumImage(View convertView) {
        super(convertView);
        // VhItemAlbumVideo looks up this same id, album_image_item_fl, into a field of the same
        // name.
        album_image_item_fl = convertView.findViewById(R.id.album_image_item_fl);
        album_image_item_image_iv = convertView.findViewById(R.id.album_image_item_image_iv);
        album_image_item_check_iv = convertView.findViewById(R.id.album_image_item_check_iv);
    }
}
