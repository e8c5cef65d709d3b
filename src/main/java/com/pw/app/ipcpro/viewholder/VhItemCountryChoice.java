/*
 * Holds the two texts of a country row, vName and vLocalName, each resolved once from convertView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemCountryChoice extends BaseViewHolder {

    public AppCompatTextView vName;
    public AppCompatTextView vLocalName;

    public VhItemCountryChoice(View convertView) {
        super(convertView);

        vName = convertView.findViewById(R.id.vName);
        vLocalName = convertView.findViewById(R.id.vLocalName);
    }
}
