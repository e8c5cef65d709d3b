package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

/**
 * Opens the 4G data mall for a device: the page to show, whether to show the guide, the device's
 * card (CGSN, IMSI) and whether the device is online.
 */
public class Goto4gMallParams implements ILaunchParams {
    private int pageSign;
    private boolean needGuideTag;
    private boolean mall4g;
    private String cgsn;
    private String imsi;
    private boolean online;

    public Goto4gMallParams(int pageSign, boolean needGuideTag, boolean mall4g, String cgsn, String imsi, boolean online) {
        this.pageSign = pageSign;
        this.needGuideTag = needGuideTag;
        this.mall4g = mall4g;
        this.cgsn = cgsn;
        this.imsi = imsi;
        this.online = online;
    }

    public int getPageSign() {
        return pageSign;
    }

    public boolean isNeedGuideTag() {
        return needGuideTag;
    }

    public boolean isMall4g() {
        return mall4g;
    }

    public String getCgsn() {
        return cgsn;
    }

    public String getImsi() {
        return imsi;
    }

    public boolean isOnline() {
        return online;
    }
}
