/*
 * Pairs an automatic-update switch with a GMT offset, both plain ints passed through unchanged by
 * setters and getters, with no unit or range checked; toString labels them AutoUpdateInfo.
 */
package com.pw.sdk.core.jni;

/**
 * 自动更新
 */

public class PwAutoUpdateInfo {

    /**
     * 自动更新开启
     */
    private int enable;
    /**
     * 时区
     */
    private int gmtoff;

    public int getEnable() {
        return enable;
    }

    public int getGmtoff() {
        return gmtoff;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGmtoff(int gmtoff) {
        this.gmtoff = gmtoff;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AutoUpdateInfo{");
        sb.append("enable=").append(enable);
        sb.append(", gmtoff=").append(gmtoff);
        sb.append('}');
        return sb.toString();
    }
}
