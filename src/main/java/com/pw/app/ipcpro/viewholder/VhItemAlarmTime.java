/*
 * Row holder with start and end times, an alarm count and an arrow inside a vAll container, all
 * looked up once when the holder is made.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlarmTime extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vAlarmCount;
    public AppCompatImageView vArrow;

    /**
     * Fields stay null for any id the row lacks.
     */
    public VhItemAlarmTime(View convertView) {
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vStartTime = convertView.findViewById(R.id.vStartTime);
        vEndTime = convertView.findViewById(R.id.vEndTime);
        vAlarmCount = convertView.findViewById(R.id.vAlarmCount);
        vArrow = convertView.findViewById(R.id.vArrow);
    }
}
