/*
 * PLACEHOLDER holds ImageLoadType.DEFAULT's value, a load type rather than a drawable.
 */
package com.pw.image_loader.loader;

import com.pw.image_loader.core.ImageLoadType;

/**
 * See ImageLoadType.
 */
public class ImageOptions {

    public static final int PLACEHOLDER = ImageLoadType.DEFAULT;
}
