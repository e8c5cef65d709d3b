/*
 * Exposes only the SwitchNoWatch of its row, found once by id; the fields match those of
 * VhItemAppSettingSwitch.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleSwitch extends BaseViewHolder {

    public SwitchNoWatch vSwitch;

    public VhItemAppSettingTitleSwitch(View v) {
        super(v);
        vSwitch = v.findViewById(R.id.vSwitch);
    }
}
