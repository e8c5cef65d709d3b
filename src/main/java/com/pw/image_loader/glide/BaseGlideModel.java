package com.pw.image_loader.glide;

/**
 * How Glide2Loader scales a cover picture; any other value keeps the view's own scale type.
 */
public class BaseGlideModel {

    /** Whole, fitted into the view. */
    public static final int SCALE_FIT_CENTER = 1;
    /** Cropped to fill the view. */
    public static final int SCALE_ADAPT = 2;
}
