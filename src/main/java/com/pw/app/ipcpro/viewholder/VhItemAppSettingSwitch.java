/*
 * Keeps only the SwitchNoWatch under vSwitch; other parts of the row are reached through itemView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSwitch extends BaseViewHolder {

    public SwitchNoWatch vSwitch;

    public VhItemAppSettingSwitch(View v) {
        super(v);
        vSwitch = v.findViewById(R.id.vSwitch);
    }
}
