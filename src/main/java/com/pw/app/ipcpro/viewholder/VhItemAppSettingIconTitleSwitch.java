/*
 * Keeps a switch widget, a text view, an image view and two plain views of one list row, each
 * found once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingIconTitleSwitch extends BaseViewHolder {

    public SwitchNoWatch vSwitch;
    public AppCompatTextView vTitle;
    public AppCompatImageView vHelpIcon;
    /**
     * These two fields are typed as plain View, so any widget type under their ids is accepted.
     */
    public View vSpace;
    public View vSpaceSuper;

    public VhItemAppSettingIconTitleSwitch(View v) {
        super(v);
        vSwitch = v.findViewById(R.id.vSwitch);
        vTitle = v.findViewById(R.id.vTitle);
        vHelpIcon = v.findViewById(R.id.vHelpIcon);
        vSpace = v.findViewById(R.id.vSpace);
        vSpaceSuper = v.findViewById(R.id.vSpaceSuper);
    }
}
