/*
 * Caches the single image view of a row for a BaseViewHolder-based adapter, found once by id when
 * the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * One picture of a linked-device group.
 */
public class VhItemUnionImage extends BaseViewHolder {
    public AppCompatImageView vUnionImage;

    public VhItemUnionImage(View v) {
        super(v);
        vUnionImage = v.findViewById(R.id.vUnionImage);
    }
}
