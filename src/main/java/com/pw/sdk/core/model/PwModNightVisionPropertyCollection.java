/*
 * Gathers five night vision settings of a device, each stored as an int: monochrome mode, white
 * light, IR light, the ircat value and the alarm light mode. Values arrive through the
 * five-argument constructor or the setters and leave through the getters. None is checked or
 * linked to another.
 */
package com.pw.sdk.core.model;

/**
 * 夜视属性集
 */
public class PwModNightVisionPropertyCollection {

    /**
     * Field names use underscores and the accessors keep them, as in getNight_ir_light_on, so
     * renaming a field means renaming its getter and setter too.
     */
    private  int night_monochrome;
    private int night_white_light_on;
    private int night_ir_light_on;
    private int night_ircat;
    private int alarm_light_mode;

    public int getAlarm_light_mode() {
        return alarm_light_mode;
    }

    public int getNight_ir_light_on() {
        return night_ir_light_on;
    }

    public int getNight_ircat() {
        return night_ircat;
    }

    public int getNight_monochrome() {
        return night_monochrome;
    }

    public int getNight_white_light_on() {
        return night_white_light_on;
    }

    public void setAlarm_light_mode(int alarm_light_mode) {
        this.alarm_light_mode = alarm_light_mode;
    }

    public void setNight_ir_light_on(int night_ir_light_on) {
        this.night_ir_light_on = night_ir_light_on;
    }

    public void setNight_ircat(int night_ircat) {
        this.night_ircat = night_ircat;
    }

    public void setNight_monochrome(int night_monochrome) {
        this.night_monochrome = night_monochrome;
    }

    public void setNight_white_light_on(int night_white_light_on) {
        this.night_white_light_on = night_white_light_on;
    }

    @Override
    public String toString() {
        return "PwModNightVisionPropertyCollection{" +
                "night_monochrome=" + night_monochrome +
                ", night_white_light_on=" + night_white_light_on +
                ", night_ir_light_on=" + night_ir_light_on +
                ", night_ircat=" + night_ircat +
                ", alarm_light_mode=" + alarm_light_mode +
                '}';
    }

    /**
     * Arguments follow the field declaration order, which is also the order toString prints them
     * in.
     */
    public PwModNightVisionPropertyCollection(int night_monochrome, int night_white_light_on, int night_ir_light_on, int night_ircat, int alarm_light_mode) {
        this.night_monochrome = night_monochrome;
        this.night_white_light_on = night_white_light_on;
        this.night_ir_light_on = night_ir_light_on;
        this.night_ircat = night_ircat;
        this.alarm_light_mode = alarm_light_mode;
    }

    /**
     * Leaves all five values at 0.
     */
    public PwModNightVisionPropertyCollection() {
    }
}
