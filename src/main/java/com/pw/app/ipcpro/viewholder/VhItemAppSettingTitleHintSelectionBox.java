/*
 * Holds a setting row with a title, a hint, two subtitle texts, each with its own SwitchNoWatch, a
 * second view, and two FrameLayouts named flSplit and flCover. Every field is resolved once by id
 * in the constructor and left null if its id is absent from the layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleHintSelectionBox extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vHint;
    public AppCompatTextView vSubTitle1;
    public View vSecond;
    public FrameLayout flSplit;
    public AppCompatTextView vSubTitle2;
    public FrameLayout flCover;
    public SwitchNoWatch vSwitch1;
    public SwitchNoWatch vSwitch2;

    public VhItemAppSettingTitleHintSelectionBox(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vHint = v.findViewById(R.id.vHint);
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        // vSecond is a plain View, so it can be shown or hidden as one block, whatever widget the
        // layout uses under that id.
        vSecond = v.findViewById(R.id.vSecond);
        flSplit = v.findViewById(R.id.flSplit);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
        flCover = v.findViewById(R.id.flCover);
        // The two switches need distinct ids; findViewById returns the first match, so a repeated
        // id would give both fields the same widget.
        vSwitch1 = v.findViewById(R.id.vSwitch1);
        vSwitch2 = v.findViewById(R.id.vSwitch2);
    }
}
