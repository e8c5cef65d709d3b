/*
 * Resolves two LinearLayouts, a text and two image views (delete and add) once by id. Binding code
 * can then show the text, the delete view or the add view to fit the tile.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A use of the camera, a custom use or the add tile.
 */
public class VhItemDeviceUse extends BaseViewHolder {
    /**
     * vLayout and vTextLayout are separate containers, so the outer tile and the text area can be
     * styled or hidden on their own.
     */
    public LinearLayout vLayout;
    public LinearLayout vTextLayout;
    public AppCompatTextView vText;
    public AppCompatImageView vDelete;
    public AppCompatImageView vAdd;

    public VhItemDeviceUse(View view) {
        super(view);
        vLayout = view.findViewById(R.id.vLayout);
        vTextLayout = view.findViewById(R.id.vTextLayout);
        vText = view.findViewById(R.id.vText);
        vDelete = view.findViewById(R.id.vDelete);
        vAdd = view.findViewById(R.id.vAdd);
    }
}
