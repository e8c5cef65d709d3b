/*
 * Finds the guide page's image and tip text by id. Unlike the other holders here, it does not
 * extend BaseViewHolder and makes no super call.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * One guide page: its picture and its tip.
 */
public class VhItemGuide {
    public AppCompatImageView vHelpImage;
    public AppCompatTextView vHelpTextTip;

    public VhItemGuide(View itemView) {
        vHelpImage = itemView.findViewById(R.id.vHelpImage);
        vHelpTextTip = itemView.findViewById(R.id.vHelpTextTip);
    }
}
