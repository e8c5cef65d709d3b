/*
 * Routes file-path and drawable-resource loads to ImageLoader.
 */
package com.pw.image_loader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.pw.image_loader.core.ImageLoader;

/**
 * See ImageLoader.
 */
public class PwImageLoader {

    /**
     * A signature or placeholder of 0 leaves that option off, as in ImageLoader.
     */
    public static void loadFile(Context context, ImageView view, int type, String path, long signature, int placeholder) {
        ImageLoader.loadImage(context, view, type, path, signature, placeholder);
    }

    /**
     * drawableId becomes Glide's model, loaded without signature or placeholder.
     */
    public static void loadRes(Context context, ImageView view, int type, int drawableId) {
        ImageLoader.loadImage(context, view, type, drawableId);
    }
}
