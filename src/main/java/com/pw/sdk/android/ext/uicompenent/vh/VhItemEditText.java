/*
 * Recycler view holder for an editable text item, binding the text field and three images: two
 * clear images and a function image.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;
import com.un.componentax.widget.EditTextNoWatch;

/**
 * VhItemEditText 可输入文本项
 */
public class VhItemEditText extends BaseViewHolder {
    public EditTextNoWatch vEditText;
    public AppCompatImageView vClearImg;
    /**
     * Bound under its own id alongside vClearImg; the two are separate views, and either field is
     * null if its id is absent.
     */
    public AppCompatImageView vNewClearImg;
    public AppCompatImageView vFuncImg;

    public VhItemEditText(View view) {
        super(view);
        vEditText = view.findViewById(R.id.vEditText);
        vClearImg = view.findViewById(R.id.vClearImg);
        vNewClearImg = view.findViewById(R.id.vNewClearImg);
        vFuncImg = view.findViewById(R.id.vFuncImg);
    }

}
