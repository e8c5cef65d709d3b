/*
 * Holds the settings of a panorama capture, all fixed at construction: three mounting and rotation
 * flags, a type, an address, a key and a barrel-correction string.
 */
package com.pw.sdk.core.param.device;

/**
 * Parameters of a panorama (union) capture.
 */
public class ParamPtzUnion {

    /**
     * The three flags are independent booleans, so any combination of them can be given.
     */
    private boolean supportRotate;
    private boolean upHoisting;
    private boolean tilt;
    private int type;
    private String ip;
    private String key;
    /**
     * Barrel correction is held as a string and passed on unparsed.
     */
    private String barrelCorrect;

    public ParamPtzUnion(boolean supportRotate, boolean upHoisting, boolean tilt, int type, String ip, String key, String barrelCorrect) {
        this.supportRotate = supportRotate;
        this.upHoisting = upHoisting;
        this.tilt = tilt;
        this.type = type;
        this.ip = ip;
        this.key = key;
        this.barrelCorrect = barrelCorrect;
    }

    public boolean isSupportRotate() {
        return supportRotate;
    }

    public boolean isUpHoisting() {
        return upHoisting;
    }

    public boolean isTilt() {
        return tilt;
    }

    public int getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getKey() {
        return key;
    }

    public String getBarrelCorrect() {
        return barrelCorrect;
    }

}
