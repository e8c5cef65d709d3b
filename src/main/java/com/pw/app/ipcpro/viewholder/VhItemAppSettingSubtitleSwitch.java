/*
 * Holds a setting row made of a name, a subtitle, a SwitchNoWatch and the LinearLayout container
 * vAll, each resolved once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingSubtitleSwitch extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public SwitchNoWatch vSwitch;
    public LinearLayout vAll;

    public VhItemAppSettingSubtitleSwitch(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
        // The view under vSwitch must be a SwitchNoWatch or a subclass of it; otherwise the
        // implicit cast throws ClassCastException.
        vSwitch = v.findViewById(R.id.vSwitch);
        vAll = v.findViewById(R.id.vAll);
    }
}
