package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VhItemTitleImageArrow extends BaseViewHolder {

    public AppCompatTextView vTitle;
    /** A round picture: the personal info page keeps it as the account's avatar view. */
    public CircleImageView ivAvatar;

    public VhItemTitleImageArrow(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        ivAvatar = v.findViewById(R.id.ivAvatar);
    }
}
