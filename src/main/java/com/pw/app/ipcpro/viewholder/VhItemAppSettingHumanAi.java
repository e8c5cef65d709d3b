/*
 * Caches six views of one list row: two text views, a switch widget, an image view, a linear
 * layout and a checkbox widget. Each is looked up by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHumanAi extends BaseViewHolder {

    public AppCompatTextView vTitleName;
    public AppCompatTextView vHint;
    public SwitchNoWatch vSwitch;
    public AppCompatImageView vArrowImage;
    public LinearLayout llAiDetection;
    public CheckBoxNoWatch vCheckBox;

    public VhItemAppSettingHumanAi(View v) {
        super(v);
        vTitleName = v.findViewById(R.id.vTitleName);
        vHint = v.findViewById(R.id.vHint);
        // The layout must use these exact widget classes under these ids, or the assignment throws
        // a ClassCastException.
        vSwitch = v.findViewById(R.id.vSwitch);
        vArrowImage = v.findViewById(R.id.vArrowImage);
        llAiDetection = v.findViewById(R.id.llAiDetection);
        vCheckBox = v.findViewById(R.id.vCheckBox);
    }
}
