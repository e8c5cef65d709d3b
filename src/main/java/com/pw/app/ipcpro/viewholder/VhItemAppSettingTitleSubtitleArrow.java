/*
 * Holds a row with a title, a content text, a hint, a red-dot view, a ProgressBar and a
 * FrameLayout cover. Each is found once by id when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingTitleSubtitleArrow extends BaseViewHolder {

    public AppCompatTextView vTitleName;
    public AppCompatTextView vContent;
    public AppCompatTextView vHint;
    public View vRedDot;
    /**
     * The ProgressBar and the cover FrameLayout are separate fields, so binding code can show and
     * hide each one on its own.
     */
    public ProgressBar vProgressBar;
    public FrameLayout flCover;

    public VhItemAppSettingTitleSubtitleArrow(View v) {
        super(v);
        vTitleName = v.findViewById(R.id.vTitleName);
        vContent = v.findViewById(R.id.vContent);
        vHint = v.findViewById(R.id.vHint);
        vRedDot = v.findViewById(R.id.vRedDot);
        vProgressBar = v.findViewById(R.id.vProgressBar);
        flCover = v.findViewById(R.id.flCover);
    }
}
