/*
 * Caches eight views of one list row: three image views and five text views. Each is found by id
 * once when the holder is built, so binding code can set them without searching the tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingPlayPageNightVision extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatImageView vHelp;
    public AppCompatImageView vTab;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitleSpotLight;
    public AppCompatTextView vSubTitleIRLight;
    public AppCompatTextView vItem;
    public AppCompatTextView vSubTitleForSuperNightVision;

    /**
     * Each lookup covers only the given view and its descendants, and an absent id yields null.
     */
    public VhItemAppSettingPlayPageNightVision(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vHelp = v.findViewById(R.id.vHelp);
        vTab = v.findViewById(R.id.vTab);
        vIcon = v.findViewById(R.id.vIcon);
        vSubTitleSpotLight = v.findViewById(R.id.vSubTitleSpotLight);
        vSubTitleIRLight = v.findViewById(R.id.vSubTitleIRLight);
        vItem = v.findViewById(R.id.vItem);
        vSubTitleForSuperNightVision = v.findViewById(R.id.vSubTitleForSuperNightVision);
    }
}
