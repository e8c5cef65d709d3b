/*
 * Gathers seven child views of a seek-bar row: an image view, a plain view, three text views, a
 * seek bar and a linear layout. Each is found once by id in the constructor so binding code can
 * reach it through a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingContentSeek extends BaseViewHolder {

    public AppCompatImageView vIcon;
    /**
     * Declared as plain View, so any widget type under this id is accepted.
     */
    public View vExtra;
    public AppCompatTextView vSeekContent;
    public AppCompatSeekBar vSeekBar;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingContentSeek(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vExtra = v.findViewById(R.id.vExtra);
        vSeekContent = v.findViewById(R.id.vSeekContent);
        vSeekBar = v.findViewById(R.id.vSeekBar);
        vLayoutContent = v.findViewById(R.id.vLayoutContent);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
