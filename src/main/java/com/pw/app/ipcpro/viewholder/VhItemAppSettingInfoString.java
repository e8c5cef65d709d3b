/*
 * Holds an image view and two text views of one list row. They are looked up by id once in the
 * constructor and kept in public fields for binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingInfoString extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;

    public VhItemAppSettingInfoString(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vSettingName = v.findViewById(R.id.vSettingName);
        vContent = v.findViewById(R.id.vContent);
    }
}
