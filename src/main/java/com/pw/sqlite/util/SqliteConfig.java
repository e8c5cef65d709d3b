/*
 * Holds shared constants: durations in milliseconds and two int flags.
 */
package com.pw.sqlite.util;

/**
 * @描述: 数据库配置项
 */
public class SqliteConfig {

    /**
     * 30*24*60*60 is 2,592,000 as an int; multiplying by 1000L promotes the product to long,
     * giving 2,592,000,000, which exceeds the int range.
     */
    public static long THIRTY_DAYS_MILLIS = 30 * 24 * 60 * 60 * 1000L;
    public static long FIFTEEN_DAYS_MILLIS = 15 * 24 * 60 * 60 * 1000L;
    public static long ONE_MINUTE_MILLIS = 60 * 1000L;
    public static long DELAY_MILLIS = 12200L;
    public static int enabled = 1;
    public static int declined = 0;
}
