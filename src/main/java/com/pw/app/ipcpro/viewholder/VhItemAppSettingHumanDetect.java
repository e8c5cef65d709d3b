/*
 * Holds two text views of a list row. They are found once by id in the constructor, and a field is
 * left null if the inflated layout lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingHumanDetect extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingHumanDetect(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
