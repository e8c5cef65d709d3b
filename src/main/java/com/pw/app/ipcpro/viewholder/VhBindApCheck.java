/*
 * Keeps the back row, an image view and a count text view in public fields. This class only finds
 * them, so starting any animation and updating the count fall to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Connecting to the camera hotspot: an animation and the seconds passed.
 */
public class VhBindApCheck {
    public static int LAYOUT_RES = R.layout.layout_page_bind_ap_check;

    public LinearLayout vBack;
    public AppCompatImageView vGifConnecting;
    public AppCompatTextView vTimeCount;

    public VhBindApCheck(View view) {
        vBack = view.findViewById(R.id.vBack);
        vGifConnecting = view.findViewById(R.id.vGifConnecting);
        vTimeCount = view.findViewById(R.id.vTimeCount);
    }
}
