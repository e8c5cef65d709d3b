/*
 * Binds only the llVolume LinearLayout of the volume view, resolved once from the view passed to
 * the constructor.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.sdk.android.ext.R;

public class VhVolumeView {

    public static int LAYOUT_RES = R.layout.layout_page_volume_view;

    public LinearLayout llVolume;
    public VhVolumeView(View view) {
        llVolume = view.findViewById(R.id.llVolume);
    }
}
