/*
 * Keeps a linear layout, a plain view and two text views of a list row, each found once by id when
 * the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingInfoWifi extends BaseViewHolder {

    public LinearLayout vAll;
    /**
     * Typed as plain View, so any widget may sit under this id.
     */
    public View vWifiRssi;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;

    public VhItemAppSettingInfoWifi(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vWifiRssi = v.findViewById(R.id.vWifiRssi);
        vSettingName = v.findViewById(R.id.vSettingName);
        vContent = v.findViewById(R.id.vContent);
    }
}
