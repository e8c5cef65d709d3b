/*
 * Finds four views of the empty-device layout and exposes them as public fields; it names the same
 * layout as VhEmptyDefault. Each field is null when the given view has no view with that id in its
 * tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhEmptyDevice {
    public static int LAYOUT_RES = R.layout.layout_page_empty_device;

    public LinearLayout vAll;
    public FrameLayout vFfImage;
    public AppCompatImageView vImageEmpty;
    public AppCompatTextView vAdd;

    public VhEmptyDevice(View convertView) {

        vAll = convertView.findViewById(R.id.vAll);
        vFfImage = convertView.findViewById(R.id.vFfImage);
        vImageEmpty = convertView.findViewById(R.id.vImageEmpty);
        vAdd = convertView.findViewById(R.id.vAdd);
    }
}
