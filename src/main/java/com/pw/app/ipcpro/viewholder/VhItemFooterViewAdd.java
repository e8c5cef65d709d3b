/*
 * Holds the add footer: the vAdd view plus the image and text inside it, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemFooterViewAdd extends BaseViewHolder {

    public View vAdd;
    public AppCompatImageView vAddImage;
    public AppCompatTextView vAddText;

    public VhItemFooterViewAdd(View v) {
        super(v);
        // vAdd is a plain View, so any container class may be used under that id.
        vAdd = v.findViewById(R.id.vAdd);
        vAddImage = v.findViewById(R.id.vAddImage);
        vAddText = v.findViewById(R.id.vAddText);
    }
}
