/*
 * AVATAR under another class name; it equals ImageLoadType.AVATAR.
 */
package com.pw.image_loader.core;

/**
 * See ImageLoadType.
 */
public class ImageLoadOptions {

    public static final int AVATAR = ImageLoadType.AVATAR;
}
