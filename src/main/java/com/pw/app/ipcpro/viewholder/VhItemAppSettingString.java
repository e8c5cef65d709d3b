/*
 * Caches two image views, two text views and a linear layout of a list row. Each is found once by
 * id in the constructor and reused whenever the holder is bound again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingString extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public LinearLayout vAll;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrowImage;

    public VhItemAppSettingString(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vSettingName = v.findViewById(R.id.vSettingName);
        vAll = v.findViewById(R.id.vAll);
        vContent = v.findViewById(R.id.vContent);
        vArrowImage = v.findViewById(R.id.vArrowImage);
    }
}
