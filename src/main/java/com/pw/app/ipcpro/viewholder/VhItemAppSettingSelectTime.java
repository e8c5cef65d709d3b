/*
 * Keeps three text views and two plain views of one list row, each looked up once by id when the
 * holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSelectTime extends BaseViewHolder {

    public AppCompatTextView vSettingName;
    /**
     * Typed as plain View, so either id may name any kind of widget.
     */
    public View vSelectStartTime;
    public View vSelectEndTime;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;

    public VhItemAppSettingSelectTime(View v) {
        super(v);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSelectStartTime = v.findViewById(R.id.vSelectStartTime);
        vSelectEndTime = v.findViewById(R.id.vSelectEndTime);
        vStartTime = v.findViewById(R.id.vStartTime);
        vEndTime = v.findViewById(R.id.vEndTime);
    }
}
