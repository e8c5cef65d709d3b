package com.pw.sdk.android.ext.constant;

/**
 * 单台设备的预览样式
 */
public class PwUnitPreviewMode {

    /**
     * 原始比例，如9:16
     */
    public static final int ORIGINAL = 0;
    /**
     * 切割样式的比例
     */
    public static final int SPLIT    = 1;
    /**
     * 3:2=1.5的比例
     */
    public static final int THREE    = 2;
}
