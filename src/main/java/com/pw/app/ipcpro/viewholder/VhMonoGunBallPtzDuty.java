/*
 * Keeps the back row and the settings LinearLayout of an inflated page, looked up once by id with
 * the generic findViewById, which needs no casts.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.nexhthome.R;

public class VhMonoGunBallPtzDuty {
    public static int LAYOUT_RES = R.layout.layout_page_mono_gun_ball_ptz_duty;

    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhMonoGunBallPtzDuty(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vSettings = itemView.findViewById(R.id.vSettings);
    }
}
