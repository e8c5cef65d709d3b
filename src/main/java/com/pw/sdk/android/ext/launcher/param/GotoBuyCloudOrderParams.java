package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

/**
 * Opens the cloud storage order page: the page to show and whether to show the guide.
 */
public class GotoBuyCloudOrderParams implements ILaunchParams {
    private int pageSign;
    private boolean needGuideTag;

    public GotoBuyCloudOrderParams(int pageSign, boolean needGuideTag) {
        this.pageSign = pageSign;
        this.needGuideTag = needGuideTag;
    }

    public int getPageSign() {
        return pageSign;
    }

    public boolean isNeedGuideTag() {
        return needGuideTag;
    }
}
