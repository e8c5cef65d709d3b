package com.pw.image_loader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads pictures into ImageViews through Glide. The picture may be a file path, a url, a Uri or a
 * drawable id. type is an ImageLoadType. signature, where given and not 0, is a version of the
 * picture (e.g. its file's time): a new value loads it afresh instead of from Glide's caches.
 * placeholder, where given and not 0, is a drawable shown while loading and when loading fails.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    public static void loadImage(Context context, ImageView view, int type, Object model, long signature, int placeholder) {
        request(context, type, model, signature, placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, int type, Object model) {
        request(context, type, model, 0, 0).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        request(context, ImageLoadType.DEFAULT, url, 0, 0).into(view);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, int type, Object model, int placeholder) {
        request(context, type, model, 0, placeholder).into(view);
    }

    public static void load(Context context, ImageView view, int type, Object model, long signature, int placeholder) {
        request(context, type, model, signature, placeholder).into(view);
    }

    public static void load(Context context, ImageView view, int type, Object model, int placeholder) {
        request(context, type, model, 0, placeholder).into(view);
    }

    public static void load(Context context, ImageView view, int type, Object model) {
        request(context, type, model, 0, 0).into(view);
    }

    /**
     * options are applied after those of type; listener, if not null, hears of the result.
     */
    public static void load(Context context, ImageView view, int type, Object model, int placeholder,
                            RequestOptions options, RequestListener<Drawable> listener) {
        request(context, type, model, 0, placeholder).apply(options).listener(listener).into(view);
    }

    public static void loadFile(Context context, ImageView view, int type, String path) {
        request(context, type, path, 0, 0).into(view);
    }

    /**
     * A picture in the app's assets, e.g. "/demo.jpg".
     */
    public static void loadResource(Context context, ImageView view, int type, String assetPath) {
        request(context, type, "file:///android_asset" + assetPath, 0, 0).into(view);
    }

    public static void displayImage(Context context, ImageView view, int type, Object model) {
        request(context, type, model, 0, 0).into(view);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView view, RequestOptions options) {
        Glide.with(context).load(bitmap).apply(options).into(view);
    }

    public static void showError(String path, String reason) {
        Log.w(TAG, "load failed: " + path + " (" + reason + ")");
    }

    private static RequestBuilder<Drawable> request(Context context, int type, Object model, long signature, int placeholder) {
        RequestOptions options = new RequestOptions();
        switch (type) {
            case ImageLoadType.FILE:
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case ImageLoadType.THUMBNAIL:
                options = options.centerCrop();
                break;
            case ImageLoadType.FULL:
                options = options.fitCenter();
                break;
            case ImageLoadType.AVATAR:
                options = options.circleCrop();
                break;
            default:
                break;
        }
        if (signature != 0) {
            options = options.signature(new ObjectKey(signature));
        }
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return Glide.with(context).load(model).apply(options);
    }
}
