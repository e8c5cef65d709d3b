/*
 * Holds one alarm row's views for a BaseViewHolder-based list. These are the type icon and label,
 * the time, an image inside a frame, and two play icons, vPlayTf and vPlayCloud.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAlarmContent extends BaseViewHolder {

    public LinearLayout vItem;
    public AppCompatImageView vIconAlarmType;
    public AppCompatTextView vAlarmType;
    public AppCompatTextView vTime;
    public FrameLayout vClipImg;
    public AppCompatImageView vImg;
    public AppCompatImageView vPlayTf;
    public AppCompatImageView vPlayCloud;
    /**
     * The super call hands the row to BaseViewHolder before any field is set. Each field is then
     * found by id within that row, so a holder's fields point only into the row it was built with.
     */
    public VhItemAlarmContent(View convertView) {
        super(convertView);

        vItem = convertView.findViewById(R.id.vItem);
        vIconAlarmType = convertView.findViewById(R.id.vIconAlarmType);
        vAlarmType = convertView.findViewById(R.id.vAlarmType);
        vTime = convertView.findViewById(R.id.vTime);
        vClipImg = convertView.findViewById(R.id.vClipImg);
        vImg = convertView.findViewById(R.id.vImg);
        vPlayTf = convertView.findViewById(R.id.vPlayTf);
        vPlayCloud = convertView.findViewById(R.id.vPlayCloud);
    }
}
