/*
 * Holds the child views of one setting row that has a name text, a subtitle text with an accessory
 * text, two image views and three spacer views. It finds each view once, when the row view is
 * built, and keeps it in a public field, so binding code reads the fields instead of searching the
 * view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleIcon extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatImageView vNightVision;
    public AppCompatImageView vIcon;
    public View vFlSpace;
    public View vSpace;
    public View vSpaceSuper;
    public AppCompatTextView vSubTitleAccessory;

    /**
     * Each lookup searches v and its descendants; if an id is missing from the inflated layout,
     * its field stays null and callers must check before use.
     */
    public VhItemAppSettingSubtitleIcon(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
        vNightVision = v.findViewById(R.id.vNightVision);
        vIcon = v.findViewById(R.id.vIcon);
        vFlSpace = v.findViewById(R.id.vFlSpace);
        vSpace = v.findViewById(R.id.vSpace);
        vSpaceSuper = v.findViewById(R.id.vSpaceSuper);
        vSubTitleAccessory = v.findViewById(R.id.vSubTitleAccessory);
    }
}
