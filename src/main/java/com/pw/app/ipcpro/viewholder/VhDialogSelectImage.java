/*
 * Looks up the camera, gallery and cancel text choices of an image selection dialog once, in the
 * constructor. Code using the holder attaches click handling through these public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogSelectImage {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_select_image;
    public AppCompatTextView tvCamera;
    public AppCompatTextView tvGallery;
    public AppCompatTextView tvCancel;

    public VhDialogSelectImage(@NonNull View holder) {
        tvCamera = holder.findViewById(R.id.tvCamera);
        tvGallery = holder.findViewById(R.id.tvGallery);
        tvCancel = holder.findViewById(R.id.tvCancel);
    }

}
