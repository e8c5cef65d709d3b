/*
 * ALTERNATE under another class name; it equals ImageLoadOption.ALTERNATE.
 */
package com.pw.image_loader.option;

/**
 * See ImageLoadOption.
 */
public class CoverOption {

    public static final int ALTERNATE = ImageLoadOption.ALTERNATE;
}
