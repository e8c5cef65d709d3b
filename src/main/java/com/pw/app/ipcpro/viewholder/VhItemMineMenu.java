/*
 * Holds a menu row's icon, title, content text and arrow image, each resolved once by id. It has
 * the same fields as VhItemHorImgTitleContextArrow minus the vAll container.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemMineMenu extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    /**
     * vArrow is its own field, so rows that lead nowhere can hide the arrow without changing the
     * other views.
     */
    public AppCompatImageView vArrow;

    public VhItemMineMenu(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        vArrow = v.findViewById(R.id.vArrow);
    }
}
