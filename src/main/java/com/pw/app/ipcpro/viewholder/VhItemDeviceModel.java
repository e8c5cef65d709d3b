/*
 * Looks up the two views of a device model row once per inflated view and keeps them as public
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/** A device model's row: its icon and name (AdapterDeviceModel binds them). */
public class VhItemDeviceModel extends BaseViewHolder {

    public AppCompatImageView vDeviceModelIcon;
    public AppCompatTextView vDeviceModelName;

    public VhItemDeviceModel(View convertView) {
        super(convertView);

        // Both lookups search convertView and its descendants; an id absent from the layout leaves
        // its field null.
        vDeviceModelIcon = convertView.findViewById(R.id.vDeviceModelIcon);
        vDeviceModelName = convertView.findViewById(R.id.vDeviceModelName);
    }
}
