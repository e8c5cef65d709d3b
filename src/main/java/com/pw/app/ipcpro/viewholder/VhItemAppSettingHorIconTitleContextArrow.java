/*
 * Keeps six views of a list row: two image views, two text views, a linear layout and a frame
 * layout. Each is looked up by id once in the constructor and exposed for binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingHorIconTitleContextArrow extends BaseViewHolder {

    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public LinearLayout vAll;
    public FrameLayout flCover;

    public VhItemAppSettingHorIconTitleContextArrow(View v) {
        super(v);
        vArrow = v.findViewById(R.id.vArrow);
        vContent = v.findViewById(R.id.vContent);
        vIcon = v.findViewById(R.id.vIcon);
        vTitle = v.findViewById(R.id.vTitle);
        vAll = v.findViewById(R.id.vAll);
        // Returns null when the inflated layout has no view with this id.
        flCover = v.findViewById(R.id.flCover);
    }
}
