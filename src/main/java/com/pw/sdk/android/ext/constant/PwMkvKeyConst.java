/*
 * Holds a key prefix used for the once-a-day device firmware version check.
 */
package com.pw.sdk.android.ext.constant;

public interface PwMkvKeyConst {


    /**
     * 每天检查一次设备固件最新版本所用的 key 前缀。
     */
    String MKey_checkDeviceFwLastVerOneTimeInDay = "key_checkDeviceFwLastVerOneTimeInDay_";
}
