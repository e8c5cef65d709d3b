/*
 * Names the empty-loading layout; the constructor reads nothing from the given view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.nexhthome.R;

public class VhEmptyLoading {
    public static int LAYOUT_RES = R.layout.layout_page_empty_loading;

    public VhEmptyLoading(View convertView) {

    }
}
