package com.pw.image_loader.core.target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Shows the loaded picture in the ImageView; subclasses add what happens on load and failure.
 */
public class ImageLoadTarget extends DrawableImageViewTarget {

    public ImageLoadTarget(ImageView view) {
        super(view);
    }
}
