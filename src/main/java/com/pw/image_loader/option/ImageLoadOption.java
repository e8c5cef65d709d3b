package com.pw.image_loader.option;

/**
 * A cover scale (see BaseGlideModel) that keeps the view's own scale type.
 */
public class ImageLoadOption {

    public static final int ALTERNATE = 0;
}
