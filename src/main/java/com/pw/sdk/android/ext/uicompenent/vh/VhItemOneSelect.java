/*
 * Recycler view holder for a single-choice row: vAll is the row container, vName its label and
 * vMark an image beside it.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

/**
 * VhItemOneSelect 普通 单选项
 */
public class VhItemOneSelect extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vMark;

    /**
     * Lookups run once per holder, so a recycled row reuses these fields when it is rebound.
     */
    public VhItemOneSelect(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
        vMark = view.findViewById(R.id.vMark);
    }
}
