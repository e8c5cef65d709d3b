/*
 * Row holder for a BaseViewHolder-based list. It caches the container, icon, title, content, a
 * second icon field named NewImageIcon and an arrow, so binding code reaches them without repeated
 * lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAbilityExplorationArrow extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView NewImageIcon;
    public AppCompatImageView vArrow;

    public VhItemAbilityExplorationArrow(View convertView) {
        // Java requires the row view to go to BaseViewHolder first. The lookups that follow all
        // run against that same view.
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vIcon = convertView.findViewById(R.id.vIcon);
        vTitle = convertView.findViewById(R.id.vTitle);
        vContent = convertView.findViewById(R.id.vContent);
        NewImageIcon = convertView.findViewById(R.id.NewImageIcon);
        vArrow = convertView.findViewById(R.id.vArrow);
    }
}
