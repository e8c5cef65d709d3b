/*
 * Holds a row with an icon, a title, a content text, an arrow image and the LinearLayout container
 * vAll, each resolved once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemHorImgTitleContextArrow extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;
    public LinearLayout vAll;

    public VhItemHorImgTitleContextArrow(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        vArrow = v.findViewById(R.id.vArrow);
        // vAll is kept as a LinearLayout, so callers can change its padding, orientation or clicks
        // directly without a cast.
        vAll = v.findViewById(R.id.vAll);
    }
}
