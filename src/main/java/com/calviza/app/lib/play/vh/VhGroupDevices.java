package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nexhthome.R;

/**
 * The group device picker: back, the group's name, the devices and save.
 */
public class VhGroupDevices {

    public static int LAYOUT_RES = R.layout.layout_page_group_devices;

    public ImageView vBack;
    public TextView vTitle;
    public RecyclerView vDevices;
    public TextView vSave;

    public VhGroupDevices(View v) {
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        vDevices = v.findViewById(R.id.vDevices);
        vSave = v.findViewById(R.id.vSave);
    }
}
