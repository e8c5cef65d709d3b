/*
 * Holds a text view and an image view of one list row, found by id in the constructor. A missing
 * id leaves the matching field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingInfoBindStep extends BaseViewHolder {

    public AppCompatTextView vStepName;
    public AppCompatImageView vStepImage;

    public VhItemAppSettingInfoBindStep(View v) {
        super(v);
        vStepName = v.findViewById(R.id.vStepName);
        vStepImage = v.findViewById(R.id.vStepImage);
    }
}
