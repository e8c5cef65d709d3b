/*
 * Other names for ImageLoadType's DEFAULT and FILE, with the same values.
 */
package com.pw.image_loader.core;

/**
 * See ImageLoadType.
 */
public class ImageLoadMode {

    public static final int DEFAULT = ImageLoadType.DEFAULT;
    public static final int FILE = ImageLoadType.FILE;
}
