package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemTitleImageArrow extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatImageView ivAvatar;

    public VhItemTitleImageArrow(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        ivAvatar = v.findViewById(R.id.ivAvatar);
    }
}
