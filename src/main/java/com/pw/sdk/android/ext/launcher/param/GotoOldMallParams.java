package com.pw.sdk.android.ext.launcher.param;

import com.pw.sdk.android.ext.launcher.ILaunchParams;

/**
 * Opens the cloud storage mall on a page.
 */
public class GotoOldMallParams implements ILaunchParams {
    private int pageSign;

    public GotoOldMallParams(int pageSign) {
        this.pageSign = pageSign;
    }

    public int getPageSign() {
        return pageSign;
    }
}
