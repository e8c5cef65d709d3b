/*
 * Mutable holder of four int settings, each set on its own with no checks and zero until set.
 */
package com.pw.sdk.core.model;

/**
 * Night vision of a device: mode, spot light, infrared light and spot light level.
 */
public class PwModNightVisionInfo {

    /**
     * mode, spotLight, infraredLight and spotlightLevel are raw ints; this class defines no
     * constants or ranges for them, so their meaning comes from whoever fills the object.
     */
    private int mode;
    private int spotLight;
    private int infraredLight;
    private int spotlightLevel;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpotLight() {
        return spotLight;
    }

    public void setSpotLight(int spotLight) {
        this.spotLight = spotLight;
    }

    public int getInfraredLight() {
        return infraredLight;
    }

    public void setInfraredLight(int infraredLight) {
        this.infraredLight = infraredLight;
    }

    public int getSpotlightLevel() {
        return spotlightLevel;
    }

    public void setSpotlightLevel(int spotlightLevel) {
        this.spotlightLevel = spotlightLevel;
    }

}
