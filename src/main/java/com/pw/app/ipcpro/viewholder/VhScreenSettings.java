/*
 * Holds the views of a page with a SurfaceView for the picture, an IpcPlayStateView, a back button
 * and a vContext layout, all found once by id in the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhScreenSettings {

    public static int LAYOUT_RES = R.layout.layout_page_screen_settings;

    public IpcPlayStateView vPlayStateLand;
    public LinearLayout vBack;
    public SurfaceView vSurfaceLand;
    public LinearLayout vContext;

    public VhScreenSettings(View v) {
        vPlayStateLand = v.findViewById(R.id.vPlayStateLand);
        vBack = v.findViewById(R.id.vBack);
        vSurfaceLand = v.findViewById(R.id.vSurfaceLand);
        vContext = v.findViewById(R.id.vContext);
    }
}
