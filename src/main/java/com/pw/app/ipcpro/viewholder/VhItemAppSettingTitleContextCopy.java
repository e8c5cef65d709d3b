/*
 * Holds a row with a title text, a content text and a copy view, all resolved by id in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingTitleContextCopy extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public View vCopy;

    public VhItemAppSettingTitleContextCopy(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        // vCopy is held as a plain View, so the layout may use any widget class under that id.
        vCopy = v.findViewById(R.id.vCopy);
    }
}
