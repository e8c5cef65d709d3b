/*
 * Keeps one device/channel pair and the view settings (rotation and scale type) for a drawing
 * surface, and forwards them to the native player under the surface code inherited from the base
 * class. Binding can happen before or after the surface exists. bindDevice stores the ids and
 * calls bindPlayer at once only if a surface is available, and createEglSurface replays the
 * binding when deviceId is nonzero, then reapplies the stored rotation and scale type. Zoom, pan
 * and display calls reach native code only while the surface is available; otherwise getters
 * return 0 or an empty PlayerDisplay and setters do nothing.
 */
package com.pw.sdk.android.player;

import common.debug.log.core.DebugLogger;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.player.PlayerDisplay;

public class PwSdkPlayer extends PwSdkPlayerBase {
    private static final String TAG = "PwSdkPlayer";
    /**
     * Values for setScaleType, stored in mScaleType and passed unchanged to the native scale-type
     * setting.
     */
    public final static int CENTER_CROP = 0;
    public final static int FIT_CENTER = 1;

    /**
     * A value of 0 means no device is bound: createEglSurface skips bindPlayer when it is 0, and
     * unbindDevice resets it to 0.
     */
    private int deviceId = 0; // 通道绑定的deviceId
    private int channelId = 0; // 通道绑定的channelId
    /**
     * Kept so that createEglSurface can reapply it to a newly created surface; setRotation stores
     * it even when no surface exists.
     */
    private int rotation = 0;
    /**
     * Volatile because surface callbacks read it and UI calls write it; the default CENTER_CROP is
     * what a new surface gets if setScaleType was never called.
     */
    private volatile int mScaleType = CENTER_CROP;
    private final Object mIdLock = new Object(); // guards changes of deviceId and channelId

    /**
     * 绑定设备,用于播放该设备的画面
     *
     * @param deviceId 设备编号
     */
    public void bindDevice(int deviceId) {
        this.bindDevice(deviceId, 0);
    }

    /**
     * The ids are stored even with no surface; when a surface is created later, createEglSurface
     * binds them using its new surfaceCode.
     */
    public void bindDevice(int deviceId, int channelId) {
        synchronized (mIdLock) {
            this.deviceId = deviceId;
            this.channelId = channelId;
            if (isEglSurfaceAvailable()) {
                PwSdkPlayerManager.getInstance().bindPlayer(this.deviceId, this.channelId, surfaceCode);
            }
        }
    }

    /**
     * 当surface创建的时候
     */
    @Override
    public void createEglSurface(Surface surface) {
        // The super call must run first because it sets surfaceCode and availability, which the
        // calls below rely on.
        super.createEglSurface(surface);

        // Replays a binding made before the surface existed, so a bindDevice call that came too
        // early is not lost.
        if (deviceId != 0) {
            PwSdkPlayerManager.getInstance().bindPlayer(deviceId, channelId, surfaceCode);
        }
        // Rotation and scale type are sent for the new surfaceCode, so settings made while no
        // surface existed take effect now.
        PwNativeApi.nSetPlayerRotate(ParamPlayerConfig.forRotation(surfaceCode, rotation));
        ParamPlayerConfig scaleType = ParamPlayerConfig.forScaleType(surfaceCode, mScaleType);
        DebugLogger.debugf("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d) onCreatedSurface.",
                deviceId, channelId, surfaceCode, mScaleType);
        PwNativeApi.nSetScaleType(scaleType);
    }

    /**
     * 当surface 销毁的时候
     */
    @Override
    public void destroyEglSurface(Surface surface) {
        DebugLogger.debug("PwSdkPlayer: surfaceDestroyed: deviceId=" + deviceId);
        super.destroyEglSurface(surface);
        // Unbinds with the current ids but keeps them in the fields, so the next createEglSurface
        // binds the same device and channel again.
        PwSdkPlayerManager.getInstance().unbindPlayer(deviceId, channelId, surfaceCode);
    }

    /**
     * 获取bind Info
     */
    @NonNull
    public PlayerBindInfo getBindInfo() {
        // Returns a snapshot, so calling setters on the result does not change this player's
        // binding.
        PlayerBindInfo playerBindInfo = new PlayerBindInfo(deviceId, channelId);
        DebugLogger.info("PwSdkPlayer: getBindInfo() returned " + playerBindInfo);
        return playerBindInfo;
    }

    /**
     * 获取最大缩放倍数
     */
    public float getMaxZoomTimes() {
        // Returns 0 while no surface is available.
        if (isEglSurfaceAvailable()) {
            return PwNativeApi.nGetMaxZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode));
        }
        return 0;
    }

    public int getScaleType() {
        return mScaleType;
    }

    /**
     * Gets surface display.
     *
     * @return the surface display
     */
    @NonNull
    public PlayerDisplay getSurfaceDisplay() {
        // Falls back to an empty PlayerDisplay when there is no surface or the native call returns
        // null, which keeps the @NonNull promise.
        PlayerDisplay display = null;
        if (isEglSurfaceAvailable()) {
            display = PwNativeApi.nGetPlayerDisplay(surfaceCode);
        }
        if (display == null) {
            display = new PlayerDisplay();
        }
        return display;
    }

    /**
     * Get zoom times float.
     * 获取缩放比
     *
     * @return the float
     */
    public float getZoomTimes() {
        if (isEglSurfaceAvailable()) {
            return PwNativeApi.nGetZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode));
        }
        return 0;
    }

    /**
     * Resets zoom
     */
    public void resetZoom() {
        if (isEglSurfaceAvailable()) {
            // The reset reuses a delta-zoom config with zero delta and a zero center.
            PwNativeApi.nResetZoom(ParamPlayerConfig.forDeltaZoom(surfaceCode, 0, 0, 0));
        }
    }

    /**
     * Sets delta x.
     * 设置delta
     *
     * @param deltaX the delta x
     */
    public void setDeltaX(int deltaX) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetDeltaX(ParamPlayerConfig.forDeltaX(surfaceCode, deltaX));
        }
    }

    /**
     * Sets delta y.
     *
     * @param deltaY the delta y
     */
    public void setDeltaY(int deltaY) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetDeltaY(ParamPlayerConfig.forDeltaY(surfaceCode, deltaY));
        }
    }

    /**
     * Zoom.
     *
     * @param zoomDelta   the pinch's change of distance
     * @param zoomCenterX the pinch's centre x
     * @param zoomCenterY the pinch's centre y
     */
    public void setDeltaZoom(int zoomDelta, int zoomCenterX, int zoomCenterY) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetDeltaZoom(ParamPlayerConfig.forDeltaZoom(surfaceCode, zoomDelta, zoomCenterX, zoomCenterY));
        }
    }

    /**
     * Set rotation
     *
     * @param rotation the rotation
     */
    public void setRotation(int rotation) {
        // Stored before the availability check so it survives until the next surface is created.
        this.rotation = rotation;
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetPlayerRotate(ParamPlayerConfig.forRotation(surfaceCode, this.rotation));
        }
    }

    /**
     * Sets scale rate.
     *
     * @param rate  the rate
     * @param speed the speed
     */
    public void setScaleRate(int rate, int speed) {
        if (isEglSurfaceAvailable()) {
            // Argument order is surfaceCode, speed, deviceId, rate; speed comes before rate.
            ParamPlayerConfig paramPlayer = ParamPlayerConfig.forScaleRate(surfaceCode, speed, deviceId, rate);
            DebugLogger.debugf("setScaleRate, ParamPlayerConfig, surfaceCode: %d, deviceId: %d, scaleRate:%d",
                    surfaceCode, deviceId, rate);
            PwNativeApi.nSetScaleRate(paramPlayer);
        }
    }

    /**
     * 设置图像缩放模式
     *
     * @see #CENTER_CROP
     * @see #FIT_CENTER
     */
    public void setScaleType(int scaleType) {
        // Stored before the availability check, so a later createEglSurface applies it.
        mScaleType = scaleType;
        if (isEglSurfaceAvailable()) {
            ParamPlayerConfig scaleTypeConfig = ParamPlayerConfig.forScaleType(surfaceCode, mScaleType);
            DebugLogger.debugf("[PwSdkPlayer]setScaleType(dev=%d,chn=%d,surface=%d,scaleType=%d)",
                    deviceId, channelId, surfaceCode, mScaleType);
            PwNativeApi.nSetScaleType(scaleTypeConfig);
        }
    }

    /**
     * Sets zoom times.
     * 设置缩放倍数
     *
     * @param times the zoom times
     */
    public void setZoomTimes(float times) {
        if (isEglSurfaceAvailable()) {
            PwNativeApi.nSetZoomTimes(ParamPlayerConfig.forZoomTimes(surfaceCode, times));
        }
    }

    /**
     * 切换视频模式
     */
    public void switchVideoModel() {
        // Addressed by device and channel rather than by surface, so this call does not depend on
        // a surface being available.
        PwSdk.PwModuleMedia.switchVideoModel(deviceId, channelId);
    }

    /**
     * Like switchVideoModel, this forwards to the media module with the stored device and channel,
     * whatever the surface state.
     */
    public void touchEventPattern(int index, int[] x, int[] y, int[] color0, int[] color1, int color2) {
        PwSdk.PwModuleMedia.touchEventPattern(deviceId, channelId, index, x, y, color0, color1, color2);
    }

    /**
     * 解绑设备, 设置设备id为0
     *
     * @param deviceId 设备id
     */
    public void unbindDevice(int deviceId) {
        // The manager gets the deviceId argument together with the stored channelId; both fields
        // are then cleared to 0 whatever the argument was.
        synchronized (mIdLock) {
            PwSdkPlayerManager.getInstance().unbindPlayer(deviceId, channelId, surfaceCode);
            this.deviceId = 0;
            this.channelId = 0;
        }
    }

    /**
     * A mutable value holder for a device/channel pair, built by getBindInfo.
     */
    public static class PlayerBindInfo {
        private int deviceId;
        private int channelId;

        public PlayerBindInfo(int deviceId, int channelId) {
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "PlayerBindInfo{" +
                    "deviceId=" + deviceId +
                    ", channelId=" + channelId +
                    '}';
        }
    }
}
