/*
 * List-row holder extending BaseViewHolder. It stores the row's container, leading icon, title, a
 * second icon named aiImageIcon, content text and arrow.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAiIconTitleIconArrow extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatImageView aiImageIcon;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;
    /**
     * Carries no LAYOUT_RES, so nothing here ties it to a particular layout. Any of these ids
     * missing from the passed row leaves its field null.
     */
    public VhItemAiIconTitleIconArrow(View convertView) {
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vIcon = convertView.findViewById(R.id.vIcon);
        vTitle = convertView.findViewById(R.id.vTitle);
        aiImageIcon = convertView.findViewById(R.id.aiImageIcon);
        vContent = convertView.findViewById(R.id.vContent);
        vArrow = convertView.findViewById(R.id.vArrow);
    }
}
