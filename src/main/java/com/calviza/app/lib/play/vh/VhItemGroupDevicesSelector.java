package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * One device in the group device picker: its picture, name and check box.
 */
public class VhItemGroupDevicesSelector extends BaseViewHolder {

    public static int LAYOUT_RES = R.layout.layout_item_group_devices_selector;

    public ImageView vThumbnail;
    public TextView vName;
    public CheckBox vCheck;

    public VhItemGroupDevicesSelector(@NonNull View v) {
        super(v);
        vThumbnail = v.findViewById(R.id.vThumbnail);
        vName = v.findViewById(R.id.vName);
        vCheck = v.findViewById(R.id.vCheck);
    }
}
