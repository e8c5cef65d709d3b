/*
 * Fetches the guide page's website text, a frame layout and a logo image from an inflated view and
 * keeps them in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhGuide {
    public static int LAYOUT_RES = R.layout.layout_page_guide;

    public AppCompatTextView vWebSite;
    public FrameLayout vExp;
    public AppCompatImageView vLogo;

    public VhGuide(View convertView) {

        vWebSite = convertView.findViewById(R.id.vWebSite);
        vExp = convertView.findViewById(R.id.vExp);
        vLogo = convertView.findViewById(R.id.vLogo);
    }
}
