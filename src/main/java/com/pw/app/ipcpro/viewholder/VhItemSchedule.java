/*
 * Caches the views of one schedule row for a BaseViewHolder-based adapter: the whole-row layout,
 * the time text, the repeat-type text and the delete view, each found once by id in the row given
 * to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemSchedule extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vTime;
    public AppCompatTextView vRepeatType;
    public View vDel;

    public VhItemSchedule(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vTime = v.findViewById(R.id.vTime);
        vRepeatType = v.findViewById(R.id.vRepeatType);
        vDel = v.findViewById(R.id.vDel);
    }
}
