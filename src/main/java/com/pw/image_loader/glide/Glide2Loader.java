package com.pw.image_loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;

/**
 * Loads a cover picture into a target, scaled as a BaseGlideModel value says; see ImageLoader for
 * signature and placeholder.
 */
public class Glide2Loader {

    public static void into(Context context, ImageView view, int scaleType, String path, long signature,
                            int placeholder, Target<Drawable> target) {
        RequestOptions options = new RequestOptions();
        if (scaleType == BaseGlideModel.SCALE_FIT_CENTER) {
            options = options.fitCenter();
        } else if (scaleType == BaseGlideModel.SCALE_ADAPT) {
            options = options.centerCrop();
        }
        ImageLoader.request(context, ImageLoadType.DEFAULT, path, signature, placeholder).apply(options).into(target);
    }
}
