/*
 * Caches only the name text of its row; any other view in that layout has to be found by the
 * caller through itemView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSwitchRadioSeek extends BaseViewHolder {

    public AppCompatTextView vSettingName;

    public VhItemAppSettingSwitchRadioSeek(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
    }
}
