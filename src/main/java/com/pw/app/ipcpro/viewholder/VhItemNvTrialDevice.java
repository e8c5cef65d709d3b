package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A device row of the trial device list: selection mark, name, and the note that its firmware
 * needs an upgrade.
 */
public class VhItemNvTrialDevice extends BaseViewHolder {
    public AppCompatImageView vSelect;
    public AppCompatTextView vDeviceName;
    public AppCompatTextView vFw;

    public VhItemNvTrialDevice(View v) {
        super(v);
        vSelect = v.findViewById(R.id.vSelect);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vFw = v.findViewById(R.id.vFw);
    }
}
