/*
 * Keeps a beep name text and a selection view, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemBeep extends BaseViewHolder {

    public AppCompatTextView vBeepName;
    public View vSelected;

    public VhItemBeep(View v) {
        super(v);
        vBeepName = v.findViewById(R.id.vBeepName);
        vSelected = v.findViewById(R.id.vSelected);
    }
}
