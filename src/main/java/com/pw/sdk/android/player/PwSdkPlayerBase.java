/*
 * Tracks which Android Surface the player draws on and whether it is usable. createEglSurface
 * marks the surface available, takes surfaceCode from the Surface's hashCode, then registers it
 * with the player manager. destroyEglSurface clears availability before deregistering, so
 * availability checks made elsewhere stop passing first.
 */
package com.pw.sdk.android.player;

import common.debug.log.core.DebugLogger;

import android.view.Surface;

public class PwSdkPlayerBase {
    /**
     * Stays 0 until the first createEglSurface, and keeps the last code after destroy.
     */
    protected int surfaceCode = 0; // surface id, init code 0.
    /**
     * Volatile so that a change made by surface callbacks is seen by other threads that check
     * availability.
     */
    private volatile boolean available = false; // not available

    public void changeEglSurface(Surface holder, int width, int height) {
        DebugLogger.debug("surfaceChanged() called with: holder = [" + surfaceCode + "],w=" + width + ",h=" + height);
        PwSdkPlayerManager.getInstance().changeEglSurface(surfaceCode, width, height);
    }

    public void createEglSurface(Surface holder) {
        available = true; // If surface available, set available.
        surfaceCode = holder.hashCode();
        DebugLogger.debug("createEglSurface() called with: surfaceCode = [" + surfaceCode + "]");
        PwSdkPlayerManager.getInstance().createEglSurface(surfaceCode, holder);
    }

    public void destroyEglSurface(Surface holder) {
        DebugLogger.debug("surfaceDestroyed() called with: holder = [" + surfaceCode + "]");
        available = false; // If surface destroyed, set not available.
        PwSdkPlayerManager.getInstance().destroyEglSurface(surfaceCode);
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    /**
     * Is eglsurface available boolean.
     *
     * @return available boolean.如果EGL创建成功，返回True
     */
    public boolean isEglSurfaceAvailable() {
        return available;
    }
}
