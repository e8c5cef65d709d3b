/*
 * Keeps the title and subtitle texts of a row, each found once by id when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingSuperNightVision09 extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingSuperNightVision09(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
