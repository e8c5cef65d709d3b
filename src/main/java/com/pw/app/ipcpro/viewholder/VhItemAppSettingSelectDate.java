/*
 * Holds two text views and a plain view of one list row, found by id once in the constructor. The
 * plain view's type accepts any widget.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSelectDate extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    public View vSelectDate;
    public AppCompatTextView vDate;

    public VhItemAppSettingSelectDate(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSelectDate = v.findViewById(R.id.vSelectDate);
        vDate = v.findViewById(R.id.vDate);
    }
}
