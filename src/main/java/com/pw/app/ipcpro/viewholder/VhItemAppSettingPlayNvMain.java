/*
 * Caches an image view and three text views of one list row. Each is found once by id in the
 * constructor and exposed as a public field for binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemAppSettingPlayNvMain extends BaseViewHolder {

    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitleAccessory;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingPlayNvMain(View v) {
        super(v);
        vIcon = v.findViewById(R.id.vIcon);
        vSubTitleAccessory = v.findViewById(R.id.vSubTitleAccessory);
        vSettingName = v.findViewById(R.id.vSettingName);
        vSubTitle = v.findViewById(R.id.vSubTitle);
    }
}
