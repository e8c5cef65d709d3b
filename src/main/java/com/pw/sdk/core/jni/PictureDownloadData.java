package com.pw.sdk.core.jni;

/**
 * A downloaded alarm picture.
 */
public class PictureDownloadData {
    public byte[] data;
}
