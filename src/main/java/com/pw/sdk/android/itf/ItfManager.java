package com.pw.sdk.android.itf;

/**
 * 抽象接口
 */
public interface ItfManager {
}
