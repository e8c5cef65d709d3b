/*
 * Keeps an image view, a linear layout and two text views of one list row. They are found by id
 * once when the holder is created and exposed through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitle extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSubtitle(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vAll = v.findViewById(R.id.vAll);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
