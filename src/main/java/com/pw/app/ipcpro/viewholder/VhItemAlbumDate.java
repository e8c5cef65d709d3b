/*
 * Keeps the two text views of an album date row, a date label and a check text, after passing the
 * row to BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlbumDate extends BaseViewHolder {

    public AppCompatTextView album_date_item_date_tv;
    public AppCompatTextView album_date_item_check_tv;
    public VhItemAlbumDate(View convertView) {
        super(convertView);
        album_date_item_date_tv = convertView.findViewById(R.id.album_date_item_date_tv);
        album_date_item_check_tv = convertView.findViewById(R.id.album_date_item_check_tv);
    }
}
