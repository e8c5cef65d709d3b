/*
 * Holds the two text views of a list row, found by id once when the holder is constructed and then
 * reused on every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingFirmwareVersion extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;

    public VhItemAppSettingFirmwareVersion(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
    }
}
