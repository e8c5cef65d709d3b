/*
 * Looks up the back row, title, image and the try card with its text from
 * layout_page_device_union, each once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceUnion {

    public static int LAYOUT_RES = R.layout.layout_page_device_union;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;
    public AppCompatImageView vUnionPicture;
    /**
     * vTryCardView and vTry are separate lookups, the com.un.componentax CardView and an
     * AppCompatTextView; a class mismatch throws ClassCastException.
     */
    public CardView vTryCardView;
    public AppCompatTextView vTry;

    public VhDeviceUnion(View v){
        vBack = v.findViewById(R.id.vBack);

        vTitle = v.findViewById(R.id.vTitle);
        vUnionPicture = v.findViewById(R.id.vUnionPicture);
        vTryCardView = v.findViewById(R.id.vTryCardView);
        vTry = v.findViewById(R.id.vTry);
    }
}
