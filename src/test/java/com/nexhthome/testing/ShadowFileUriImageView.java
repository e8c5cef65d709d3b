package com.nexhthome.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's legacy graphics can't make an ImageDecoder from a file descriptor (the picture of
 * ImageView.setImageURI(file uri) ends in a NullPointerException there): a file uri is decoded by
 * BitmapFactory, as a phone shows the picture. Other uris go the framework's way.
 * Use with @Config(shadows = ShadowFileUriImageView.class).
 */
@Implements(ImageView.class)
public class ShadowFileUriImageView extends ShadowView {
    @RealObject
    private ImageView realView;

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            return bitmap == null ? null : new BitmapDrawable(realView.getResources(), bitmap);
        }
        return reflector(ImageViewReflector.class, realView).getDrawableFromUri(uri);
    }

    @ForType(ImageView.class)
    interface ImageViewReflector {
        @Direct
        Drawable getDrawableFromUri(Uri uri);
    }
}
