/*
 * FILE and SOURCE_FILE both hold ImageLoadType.FILE's value.
 */
package com.pw.image_loader.core;

/**
 * See ImageLoadType.
 */
public class ImageSource {

    public static final int FILE = ImageLoadType.FILE;
    public static final int SOURCE_FILE = ImageLoadType.FILE;
}
