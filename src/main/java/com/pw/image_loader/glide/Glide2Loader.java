package com.pw.image_loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads a cover picture into a target through Glide, scaled as a BaseGlideModel value says.
 * signature is the picture's version (e.g. its file's time): a new value loads it afresh. A
 * placeholder of 0 shows none.
 */
public class Glide2Loader {

    public static void into(Context context, ImageView view, int scaleType, String path, long signature,
                            int placeholder, Target<Drawable> target) {
        RequestOptions options = new RequestOptions().signature(new ObjectKey(signature));
        if (scaleType == BaseGlideModel.SCALE_FIT_CENTER) {
            options = options.fitCenter();
        } else if (scaleType == BaseGlideModel.SCALE_ADAPT) {
            options = options.centerCrop();
        }
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(path).apply(options).into(target);
    }
}
