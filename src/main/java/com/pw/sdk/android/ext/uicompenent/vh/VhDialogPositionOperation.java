/*
 * Binds a thumbnail image, a text edit field and cancel and confirm labels for the position
 * operation dialog, resolving each once from the passed view.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogPositionOperation {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_position_operation;

    public AppCompatImageView vThumbnail;
    /**
     * Declared as plain EditText rather than an AppCompat type, so any EditText subclass placed
     * under this id in the layout binds here.
     */
    public EditText vEdit;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogPositionOperation(View view) {
        vThumbnail = view.findViewById(R.id.vThumbnail);
        vEdit = view.findViewById(R.id.vEdit);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
