/*
 * Builds short-lived parameter objects for player surface operations. The constructor is private,
 * so each instance comes from one static factory. Every factory creates a fresh object, sets
 * surfaceCode plus the few fields that belong to one kind of change, and leaves the rest at 0,
 * 0.0f or null. The fields are package-private and have no getters, so only code in this package
 * can read them.
 */
package com.pw.sdk.core.param.player;

import android.view.Surface;

public class ParamPlayerConfig {
    int surfaceCode = 0;
    int width;
    int height;
    int scaleType;
    Surface surface;
    int zoomDelta;
    int zoomCenterX;
    int zoomCenterY;
    int rotation;
    int deltaX;
    int deltaY;
    float zoomTimes;
    int scaleRate;
    int deviceId;
    /**
     * Set only by forScaleRate, and 0 on objects from every other factory.
     */
    int surfaceCodeSmall= 0;

    /**
     * Private, so a half-filled config can only be built through the named factories below.
     */
    private ParamPlayerConfig(){}

    public static ParamPlayerConfig forChange(int surfaceCode,int width,int height){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.width = width;
        item.height = height;
        return item;
    }
    /**
     * Keeps a reference to the given Surface rather than a copy. This is the only factory that
     * sets surface.
     */
    public static ParamPlayerConfig forCreate(int surfaceCode,Surface surface){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.surface = surface;
        return item;
    }
    public static ParamPlayerConfig forDeltaX(int surfaceCode,int deltaX){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.deltaX = deltaX;
        return item;
    }
    public static ParamPlayerConfig forDeltaY(int surfaceCode,int deltaY){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.deltaY = deltaY;
        return item;
    }
    /**
     * The zoom amount and its center point travel together in one object, so one call carries
     * both.
     */
    public static ParamPlayerConfig forDeltaZoom(int surfaceCode,int zoomDelta,int zoomCenterX,int zoomCenterY){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.zoomDelta = zoomDelta;
        item.zoomCenterX = zoomCenterX;
        item.zoomCenterY = zoomCenterY;
        return item;
    }

    /**
     * Sets nothing but surfaceCode, so its result has the same field values as forZoomTimes(int).
     * Only the call site tells the two apart.
     */
    public static ParamPlayerConfig forDestroy(int surfaceCode){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        return item;
    }

    public static ParamPlayerConfig forRotation(int surfaceCode,int rotation){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.rotation = rotation;
        return item;
    }
    /**
     * Argument order matters: the first code goes into surfaceCode and the second into
     * surfaceCodeSmall, so forScaleRate(5, 7, 1, 2) gives surfaceCode 5, surfaceCodeSmall 7,
     * deviceId 1 and scaleRate 2.
     */
    public static ParamPlayerConfig forScaleRate(int surfaceCodeBig, int surfaceCodeSmall,int deviceId, int scaleRate){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCodeBig;
        item.scaleRate = scaleRate;
        item.deviceId = deviceId;
        item.surfaceCodeSmall = surfaceCodeSmall;

        return item;
    }
    public static ParamPlayerConfig forScaleType(int surfaceCode, int scaleType){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.scaleType = scaleType;
        return item;
    }
    /**
     * Leaves zoomTimes at its default of 0.0f, unlike the two-argument overload below, which sets
     * the given value.
     */
    public static ParamPlayerConfig forZoomTimes(int surfaceCode){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        return item;
    }
    public static ParamPlayerConfig forZoomTimes(int surfaceCode,float zoomTimes){
        ParamPlayerConfig item = new ParamPlayerConfig();
        item.surfaceCode = surfaceCode;
        item.zoomTimes = zoomTimes;
        return item;
    }
}
