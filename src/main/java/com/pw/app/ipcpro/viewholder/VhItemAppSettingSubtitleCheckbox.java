/*
 * Holds two image views, two text views and a linear layout of a list row, each looked up once by
 * id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleCheckbox extends BaseViewHolder {

    public AppCompatImageView vSettingIcon;
    public AppCompatTextView vSubTitle;
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    /**
     * Left null if the inflated layout has no view with this id.
     */
    public AppCompatImageView vIcon;

    public VhItemAppSettingSubtitleCheckbox(View v) {
        super(v);
        vSettingIcon = v.findViewById(R.id.vSettingIcon);
        vSubTitle = v.findViewById(R.id.vSubTitle);
        vAll = v.findViewById(R.id.vAll);
        vSettingName = v.findViewById(R.id.vSettingName);
        vIcon = v.findViewById(R.id.vIcon);
    }
}
