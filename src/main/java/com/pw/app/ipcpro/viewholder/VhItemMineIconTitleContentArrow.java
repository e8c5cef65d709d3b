package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

/**
 * A menu row of the app settings tab (layout_item_mine_icon_title_content_arrow, bound by
 * VhItemMineMenu) seen for its new-content dot.
 */
public class VhItemMineIconTitleContentArrow {
    public AppCompatImageView vPoint;

    public VhItemMineIconTitleContentArrow(View v) {
        vPoint = v.findViewById(R.id.vPoint);
    }
}
