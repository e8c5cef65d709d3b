/*
 * Keeps TfPlayNormalView behaviour unchanged and only replaces, through the inflateLayout
 * override, the layout with the vertical TF playback one.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nexhthome.R;

public class VerticalPlayView extends TfPlayNormalView {

    public VerticalPlayView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.layout_page_tf_play_ver, this);
    }
}
