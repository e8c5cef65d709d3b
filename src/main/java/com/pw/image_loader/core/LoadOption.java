/*
 * DEFAULT under another class name; it equals ImageLoadType.DEFAULT.
 */
package com.pw.image_loader.core;

/**
 * See ImageLoadType.
 */
public class LoadOption {

    public static final int DEFAULT = ImageLoadType.DEFAULT;
}
