/*
 * Binds the AI detection page's views to public fields: a back control, a content container,
 * several text views, and image views for three detection categories and a home image. Callers
 * build it from the inflated root and then read or update the views through these fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhAiDetection {
    public static int LAYOUT_RES = R.layout.layout_page_ai_detection;
    public LinearLayout vBack;
    public LinearLayout vContext;
    public AppCompatTextView vUsersUsed;

    public AppCompatImageView vPeople;
    public AppCompatImageView vCar;
    public AppCompatImageView vPet;

    public AppCompatImageView vHomeImage;
    public AppCompatTextView vTipAuto;
    public AppCompatTextView tvDeviceIdentify;
    public AppCompatTextView tvSeekImage;

    /**
     * The lookups run only here, so every field keeps pointing at this root's views for as long as
     * the holder lives.
     */
    public VhAiDetection(View root) {
        vBack = root.findViewById(R.id.vBack);
        vContext = root.findViewById(R.id.vContext);
        vUsersUsed = root.findViewById(R.id.vUsersUsed);
        vPeople = root.findViewById(R.id.vPeople);
        vCar = root.findViewById(R.id.vCar);
        vPet = root.findViewById(R.id.vPet);
        vHomeImage = root.findViewById(R.id.vHomeImage);
        vTipAuto = root.findViewById(R.id.vTipAuto);
        tvDeviceIdentify = root.findViewById(R.id.tvDeviceIdentify);
        tvSeekImage = root.findViewById(R.id.tvSeekImage);
    }
}
