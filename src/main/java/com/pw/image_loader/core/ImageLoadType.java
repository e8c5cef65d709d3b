package com.pw.image_loader.core;

/**
 * How ImageLoader fits and caches a picture.
 */
public class ImageLoadType {

    /** As the ImageView's scale type says. */
    public static final int DEFAULT = 0;
    /** A picture file the app keeps itself: not copied into Glide's disk cache. */
    public static final int FILE = 1;
    /** Cropped to fill the view. */
    public static final int THUMBNAIL = 2;
    /** Whole, fitted into the view. */
    public static final int FULL = 3;
    /** Cropped to a circle. */
    public static final int AVATAR = 4;

    public static final int TYPE_THUMBNAIL = THUMBNAIL;
    public static final int TYPE_BANNER = FULL;
}
