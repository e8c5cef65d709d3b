/*
 * Caches one settings row for a BaseViewHolder-based adapter: the subscribe layout, a
 * SwitchNoWatch and the end tip text. Each is looked up once by id in the row, so binding code
 * only reads the fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemSettingSmartNvEnhance extends BaseViewHolder {

    public LinearLayout vSubscribeLayout;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vEndTip;

    public VhItemSettingSmartNvEnhance(View v) {
        super(v);
        vSubscribeLayout = v.findViewById(R.id.vSubscribeLayout);
        vSwitch = v.findViewById(R.id.vSwitch);
        vEndTip = v.findViewById(R.id.vEndTip);
    }
}
