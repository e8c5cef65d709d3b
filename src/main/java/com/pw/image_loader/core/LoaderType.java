/*
 * FILE under another class name; it equals ImageLoadType.FILE.
 */
package com.pw.image_loader.core;

/**
 * See ImageLoadType.
 */
public class LoaderType {

    public static final int FILE = ImageLoadType.FILE;
}
