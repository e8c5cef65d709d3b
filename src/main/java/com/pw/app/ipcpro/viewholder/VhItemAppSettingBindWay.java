/*
 * Keeps an image view, a text view and a linear layout of a list row, each found once by id in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingBindWay extends BaseViewHolder {

    public AppCompatImageView vPic;
    public AppCompatTextView vSettingName;
    public LinearLayout vAll;

    public VhItemAppSettingBindWay(View v) {
        // The base holder keeps the given view as the row's item view, and the lookups below
        // search inside it.
        super(v);
        vPic = v.findViewById(R.id.vPic);
        vSettingName = v.findViewById(R.id.vSettingName);
        vAll = v.findViewById(R.id.vAll);
    }
}
