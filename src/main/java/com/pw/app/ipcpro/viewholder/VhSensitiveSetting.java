/*
 * Holds a back button, three images named low, mid and high, and one more image, vSensitiveImg,
 * all found once by id in the root inflated from LAYOUT_RES. The holder itself stores no chosen
 * level.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

public class VhSensitiveSetting {

    public static int LAYOUT_RES = R.layout.layout_page_sensitive_setting;

    public LinearLayout vBack;
    public AppCompatImageView vLow;
    public AppCompatImageView vMid;
    public AppCompatImageView vHigh;
    public AppCompatImageView vSensitiveImg;

    public VhSensitiveSetting(View v) {
        vBack = v.findViewById(R.id.vBack);
        vLow = v.findViewById(R.id.vLow);
        vMid = v.findViewById(R.id.vMid);
        vHigh = v.findViewById(R.id.vHigh);
        vSensitiveImg = v.findViewById(R.id.vSensitiveImg);
    }
}
