/*
 * Holds two text views and an image view of one list row. Each is found by id once in the
 * constructor and then reused across binds.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingNightVisionLight extends BaseViewHolder {

    public AppCompatTextView vContent;
    public AppCompatTextView vTitle;
    public AppCompatImageView vArrow;

    public VhItemAppSettingNightVisionLight(View v) {
        super(v);
        vContent = v.findViewById(R.id.vContent);
        vTitle = v.findViewById(R.id.vTitle);
        vArrow = v.findViewById(R.id.vArrow);
    }
}
