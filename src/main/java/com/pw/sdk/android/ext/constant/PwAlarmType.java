package com.pw.sdk.android.ext.constant;

/**
 * Description: 报警类型
 */
public class PwAlarmType {

    /**
     * 定时
     */
    public static final int TYPE_TIME  = 0;
    /**
     * 报警
     */
    public static final int TYPE_ALARM = 1;

    /**
     * 附加
     */
    public static final int TYPE_EXTRA = 2;
}
