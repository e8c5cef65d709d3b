/*
 * DEFAULT under another class name; it equals ImageLoadType.DEFAULT.
 */
package com.pw.image_loader.loader;

import com.pw.image_loader.core.ImageLoadType;

/**
 * See ImageLoadType.
 */
public class ImageLoadConfig {

    public static final int DEFAULT = ImageLoadType.DEFAULT;
}
