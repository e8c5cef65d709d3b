/*
 * Finds the back row, the vClipLight image view and three text views (vGallery, vBindByCable,
 * vSelectBySelf) once by id and keeps them in public fields. Click handling is set up by the
 * caller, since no listener is attached here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * Scans the QR code on the camera (the camera preview goes in vCameraSurfaceContainer).
 */
public class VhBindQrCode {
    public static int LAYOUT_RES = R.layout.layout_page_bind_qr_code;

    public LinearLayout vBack;
    public AppCompatImageView vClipLight;
    public AppCompatTextView vGallery;
    public AppCompatTextView vBindByCable;
    public AppCompatTextView vSelectBySelf;

    /**
     * A missing id leaves its field null.
     */
    public VhBindQrCode(View view) {
        vBack = view.findViewById(R.id.vBack);
        vClipLight = view.findViewById(R.id.vClipLight);
        vGallery = view.findViewById(R.id.vGallery);
        vBindByCable = view.findViewById(R.id.vBindByCable);
        vSelectBySelf = view.findViewById(R.id.vSelectBySelf);
    }
}
