/*
 * An ImageLoadTarget under another name; it adds no behaviour of its own.
 */
package com.pw.image_loader.glide.target;

import android.widget.ImageView;

import com.pw.image_loader.core.target.ImageLoadTarget;

/**
 * See ImageLoadTarget.
 */
public class GlideViewWrapTarget extends ImageLoadTarget {

    public GlideViewWrapTarget(ImageView view) {
        super(view);
    }
}
