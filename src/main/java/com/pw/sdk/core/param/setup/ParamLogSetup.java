/*
 * Holds a single flag, dEnable, which starts false until setDEnable writes it.
 */
package com.pw.sdk.core.param.setup;

/**
 * The native log's configuration.
 */
public class ParamLogSetup {

    private boolean dEnable;

    public boolean isDEnable() {
        return dEnable;
    }

    public void setDEnable(boolean dEnable) {
        this.dEnable = dEnable;
    }

}
