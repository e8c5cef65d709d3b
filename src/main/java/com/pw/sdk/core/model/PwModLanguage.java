/*
 * Wraps one device language code, which is expected to be one of the XMN_LAN constants.
 */
package com.pw.sdk.core.model;

/**
 * 设备语言
 */
public class PwModLanguage {
    /**
     * 英文
     */
    public static final int XMN_LAN_ENGLISH = 0;
    /**
     * 简体中文
     */
    public static final int XMN_LAN_CHINESE_S = 1;
    /**
     * 西班牙文
     */
    public static final int XMN_LAN_SPANISH = 4;
    /**
     * 日文
     */
    public static final int XMN_LAN_JAPANESE = 5;
    /**
     * 法文
     */
    public static final int XMN_LAN_FRENCH = 7;
    /**
     * 德文
     */
    public static final int XMN_LAN_GERMAN = 8;
    /**
     * 葡萄牙文
     */
    public static final int XMN_LAN_PORTUGAL = 9;
    /**
     * 韩文
     */
    public static final int XMN_LAN_KOREAN = 16;

    /**
     * 语言类型
     */
    private int mLanguage;

    /**
     * Leaves mLanguage at 0, which equals XMN_LAN_ENGLISH, so an unset object reads as English.
     */
    public PwModLanguage() {
    }

    public int getmLanguage() {
        return mLanguage;
    }

    /**
     * Any int is accepted. The defined codes are not contiguous (0, 1, 4, 5, 7, 8, 9, 16), so a
     * plain range check would let undefined codes through.
     */
    public void setmLanguage(int mLanguage) {
        this.mLanguage = mLanguage;
    }

    @Override
    public String toString() {
        return "PwModLanguage{" +
                "mLanguage=" + mLanguage +
                '}';
    }

    public PwModLanguage(int mLanguage) {
        this.mLanguage = mLanguage;
    }
}
