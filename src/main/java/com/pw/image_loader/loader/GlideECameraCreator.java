/*
 * Loads a path into an ImageView through ImageLoader, showing placeholder while loading and on
 * failure; a placeholder of 0 shows none.
 */
package com.pw.image_loader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.pw.image_loader.core.ImageLoader;

/**
 * See ImageLoader.
 */
public class GlideECameraCreator {

    public static void setUrlImageView(Context context, ImageView view, int type, String path, int placeholder) {
        ImageLoader.loadImageWithPlaceholder(context, view, type, path, placeholder);
    }
}
