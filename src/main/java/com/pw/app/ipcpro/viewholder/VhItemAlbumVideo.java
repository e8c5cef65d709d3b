/*
 * Album video cell holder with a frame, an image, a play icon and a check icon, bound after the
 * cell goes to BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlbumVideo extends BaseViewHolder {

    /**
     * The frame keeps the image cell's name and id, album_image_item_fl, so the video layout must
     * carry that id rather than a video-named one.
     */
    public FrameLayout album_image_item_fl;
    public AppCompatImageView album_video_item_image_iv;
    public AppCompatImageView album_video_item_play_iv;
    public AppCompatImageView album_video_item_check_iv;
    public VhItemAlbumVideo(View convertView) {
        super(convertView);

        album_image_item_fl = convertView.findViewById(R.id.album_image_item_fl);
        album_video_item_image_iv = convertView.findViewById(R.id.album_video_item_image_iv);
        album_video_item_play_iv = convertView.findViewById(R.id.album_video_item_play_iv);
        album_video_item_check_iv = convertView.findViewById(R.id.album_video_item_check_iv);
    }
}
