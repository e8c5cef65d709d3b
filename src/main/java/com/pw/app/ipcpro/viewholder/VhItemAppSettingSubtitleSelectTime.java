/*
 * Holds a setting row with separate start-time and end-time texts, a click area, an icon, an extra
 * view, name and subtitle texts, and the LinearLayout container vAll. All eight fields are filled
 * once, by id lookup, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleSelectTime extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public View vExtra;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;
    /**
     * vClickArea and vExtra are plain Views, so any widget may sit under those ids, but only View
     * methods can be used without a cast.
     */
    public View vClickArea;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;
    public LinearLayout vAll;

    public VhItemAppSettingSubtitleSelectTime(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vExtra = v.findViewById(R.id.vExtra);
        vStartTime = v.findViewById(R.id.vStartTime);
        vEndTime = v.findViewById(R.id.vEndTime);
        vClickArea = v.findViewById(R.id.vClickArea);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
        vAll = v.findViewById(R.id.vAll);
    }
}
