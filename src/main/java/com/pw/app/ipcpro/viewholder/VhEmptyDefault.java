/*
 * Holds only a layout id, the same one VhEmptyDevice uses; the constructor keeps nothing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhEmptyDefault {
    public static int LAYOUT_RES = R.layout.layout_page_empty_device;

    public VhEmptyDefault(View convertView) {

    }
}
