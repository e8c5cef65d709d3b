package com.pw.sdk.core.model;

/**
 * Functions a device declares beyond its product code.
 */
public class PwDeviceFuncFeatures {

    private boolean supportStopPanCtlOper;

    public boolean isSupportStopPanCtlOper() {
        return supportStopPanCtlOper;
    }

    public void setSupportStopPanCtlOper(boolean supportStopPanCtlOper) {
        this.supportStopPanCtlOper = supportStopPanCtlOper;
    }

}
