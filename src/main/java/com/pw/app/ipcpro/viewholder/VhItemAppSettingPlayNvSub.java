/*
 * Holds a switch widget and a text view of one list row, both looked up by id once in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingPlayNvSub extends BaseViewHolder {

    public SwitchNoWatch vSwitch;
    public AppCompatTextView vTitle;

    public VhItemAppSettingPlayNvSub(View v) {
        super(v);
        vSwitch = v.findViewById(R.id.vSwitch);
        vTitle = v.findViewById(R.id.vTitle);
    }
}
