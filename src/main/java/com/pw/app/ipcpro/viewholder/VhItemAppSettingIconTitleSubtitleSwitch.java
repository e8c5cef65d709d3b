/*
 * Keeps a switch widget, a linear layout and two text views of one list row. Each is found by id
 * once when the holder is built and exposed as a public field for binding.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingIconTitleSubtitleSwitch extends BaseViewHolder {

    public SwitchNoWatch vSwitch;
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingIconTitleSubtitleSwitch(View v) {
        super(v);
        vSwitch = v.findViewById(R.id.vSwitch);
        vAll = v.findViewById(R.id.vAll);
        vTitle = v.findViewById(R.id.vTitle);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
