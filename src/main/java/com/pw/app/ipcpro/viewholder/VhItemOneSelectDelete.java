package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A row of a list that is picked by a tap on the whole row and removed with its delete icon.
 */
public class VhItemOneSelectDelete extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vDelete;

    public VhItemOneSelectDelete(View convertView) {
        super(convertView);

        vAll = convertView.findViewById(R.id.vAll);
        vName = convertView.findViewById(R.id.vName);
        vDelete = convertView.findViewById(R.id.vDelete);
    }
}
