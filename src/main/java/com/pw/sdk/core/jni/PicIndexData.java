package com.pw.sdk.core.jni;

/**
 * One alarm picture of the picture index: the time it was taken (seconds).
 */
public class PicIndexData {
    public int ctime;
}
