/*
 * Holds a linear layout, two image views, a text view and a switch widget of one list row. Each is
 * found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHorIconTitleSwitch extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    /**
     * Typed as an image view, so the layout must put an image widget under this id or the
     * assignment throws a ClassCastException.
     */
    public AppCompatImageView vProgress;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingHorIconTitleSwitch(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vIcon = v.findViewById(R.id.vIcon);
        vTitle = v.findViewById(R.id.vTitle);
        vProgress = v.findViewById(R.id.vProgress);
        vSwitch = v.findViewById(R.id.vSwitch);
    }
}
