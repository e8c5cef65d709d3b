/*
 * Holds a linear layout, two text views and a checkbox of one list row, each found once by id in
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleCheckbox2 extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public AppCompatCheckBox checkBox;

    public VhItemAppSettingSubtitleCheckbox2(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
        // Throws a ClassCastException if the widget under this id is not this checkbox type.
        checkBox = v.findViewById(R.id.checkBox);
    }
}
