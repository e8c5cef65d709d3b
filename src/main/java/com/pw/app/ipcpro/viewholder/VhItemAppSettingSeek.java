/*
 * Keeps an image view, two text views, a seek bar and a linear layout of a list row, each found
 * once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSeek extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatSeekBar vSeek;
    public LinearLayout vAll;
    public AppCompatTextView vContent;

    public VhItemAppSettingSeek(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vSettingName = v.findViewById(R.id.vSettingName);
        // Any widget other than a seek bar under this id makes this assignment throw a
        // ClassCastException.
        vSeek = v.findViewById(R.id.vSeek);
        vAll = v.findViewById(R.id.vAll);
        vContent = v.findViewById(R.id.vContent);
    }
}
