/*
 * Shows a popup anchored to the bottom of the screen with three choices: camera, gallery and
 * cancel. newInstance passes the layout and bottom gravity to the base class. onCreateDialog looks
 * up the three text views and gives each a throttled click handler. Camera and gallery first pass
 * the tap to an optional listener set through the fluent setters, then dismiss. Cancel only
 * dismisses.
 */
package com.pw.app.ipcpro.component.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.un.utila.click.ThrottleClickListener;

public class DialogSelectImage extends PopupDialogFragment {
    public static DialogSelectImage newInstance() {
        DialogSelectImage dialog = new DialogSelectImage();
        dialog.setArgs(R.layout.layout_page_dialog_select_image, Gravity.BOTTOM);
        return dialog;
    }

    private AppCompatTextView tvCamera;
    private AppCompatTextView tvGallery;
    private AppCompatTextView tvCancel;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The views are looked up only after super.onCreateDialog returns. mView is a field of the
        // superclass and is read here to find them.
        tvCamera = mView.findViewById(R.id.tvCamera);
        tvGallery = mView.findViewById(R.id.tvGallery);
        tvCancel = mView.findViewById(R.id.tvCancel);
        tvCamera.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The listener runs before dismiss. If no listener was set, the tap just closes
                // the dialog.
                if (mOnCameraClickListener != null)
                    mOnCameraClickListener.onClick(v);
                dismiss();
            }
        });

        tvGallery.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnGalleryClickListener != null)
                    mOnGalleryClickListener.onClick(v);
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }


    /**
     * Both listeners are read when the tap happens, so they can be set at any time before then. A
     * null listener makes that option only close the dialog.
     */
    private View.OnClickListener mOnCameraClickListener;
    private View.OnClickListener mOnGalleryClickListener;

    public DialogSelectImage setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.mOnCameraClickListener = onCameraClickListener;
        return this;
    }

    public DialogSelectImage setOnGalleryClickListener(View.OnClickListener onGalleryClickListener) {
        this.mOnGalleryClickListener = onGalleryClickListener;
        return this;
    }
}
