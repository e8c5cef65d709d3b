/*
 * Gathers eleven views of one list row: an image view, two linear layouts, three seek bars and
 * five text views. Each is found by id once in the constructor and exposed through a public field,
 * so binding code does not search the view tree again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingLampdOn extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public LinearLayout vLayoutConfig;
    public AppCompatTextView vBrigntNobodyContent;
    public AppCompatSeekBar vBrightNobody;
    public AppCompatTextView vBrigntHasManContent;
    public AppCompatSeekBar vBrightHasMan;
    public AppCompatTextView vBrigntManDurationContent;
    public AppCompatSeekBar vBrightManDuration;
    public LinearLayout vLayoutContent;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    /**
     * Every lookup searches only the given view and its descendants. An id absent from the
     * inflated layout leaves the field null, and a view of another type under an id throws a
     * ClassCastException here.
     */
    public VhItemAppSettingLampdOn(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vLayoutConfig = v.findViewById(R.id.vLayoutConfig);
        vBrigntNobodyContent = v.findViewById(R.id.vBrigntNobodyContent);
        vBrightNobody = v.findViewById(R.id.vBrightNobody);
        vBrigntHasManContent = v.findViewById(R.id.vBrigntHasManContent);
        vBrightHasMan = v.findViewById(R.id.vBrightHasMan);
        vBrigntManDurationContent = v.findViewById(R.id.vBrigntManDurationContent);
        vBrightManDuration = v.findViewById(R.id.vBrightManDuration);
        vLayoutContent = v.findViewById(R.id.vLayoutContent);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
