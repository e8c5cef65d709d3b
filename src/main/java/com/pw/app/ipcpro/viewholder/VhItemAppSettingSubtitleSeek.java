/*
 * Holds a setting row that combines an icon, a seek bar with a time label, an extra view, and
 * title, name and subtitle views. Each is looked up once in the constructor and exposed as a
 * public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSubtitleSeek extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public View vExtra;
    public AppCompatTextView vSeekTime;
    public AppCompatSeekBar vSeekBar;
    /**
     * vTitle is typed as a plain View, so callers can change its visibility or clicks but must
     * cast it to set text.
     */
    public View vTitle;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSubtitleSeek(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vExtra = v.findViewById(R.id.vExtra);
        vSeekTime = v.findViewById(R.id.vSeekTime);
        vSeekBar = v.findViewById(R.id.vSeekBar);
        vTitle = v.findViewById(R.id.vTitle);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
