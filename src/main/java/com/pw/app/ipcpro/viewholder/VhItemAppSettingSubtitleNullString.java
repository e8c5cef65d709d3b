/*
 * Holds a setting row's name text, its LinearLayout container vAll and a content text, each found
 * by id once, when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleNullString extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    public LinearLayout vAll;
    public AppCompatTextView vContent;

    public VhItemAppSettingSubtitleNullString(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        // The assignment casts to LinearLayout, so a different widget class under this id throws
        // ClassCastException at construction.
        vAll = v.findViewById(R.id.vAll);
        vContent = v.findViewById(R.id.vContent);
    }
}
