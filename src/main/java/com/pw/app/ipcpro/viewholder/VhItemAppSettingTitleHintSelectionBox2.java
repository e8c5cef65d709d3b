/*
 * Holds a setting row with a title, a hint, two subtitle texts, a vBeepType text, a second view
 * and the FrameLayout flSplit. Each is resolved once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingTitleHintSelectionBox2 extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vHint;
    public AppCompatTextView vSubTitle1;
    /**
     * Compared with VhItemAppSettingTitleHintSelectionBox, this holder adds vBeepType and has no
     * switches and no flCover.
     */
    public AppCompatTextView vBeepType;
    public View vSecond;
    public FrameLayout flSplit;
    public AppCompatTextView vSubTitle2;

    public VhItemAppSettingTitleHintSelectionBox2(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vHint = v.findViewById(R.id.vHint);
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        vBeepType = v.findViewById(R.id.vBeepType);
        vSecond = v.findViewById(R.id.vSecond);
        flSplit = v.findViewById(R.id.flSplit);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
    }
}
