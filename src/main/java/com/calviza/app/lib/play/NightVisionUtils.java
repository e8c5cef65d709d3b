/*
 * Converts between an integer night-vision mode (0 colour, 1 black and white, 2 smart) and a
 * PwModSmartModeNightVision that holds a normal and an alarm property set. matchesMode reads only
 * the night_monochrome flag of each set to decide whether a stored setting equals a mode.
 * createForMode builds new property sets for a mode, so a setting it makes for modes 0, 1 or 2
 * passes matchesMode for that same mode.
 */
package com.calviza.app.lib.play;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.core.model.PwModNightVisionPropertyCollection;
import com.pw.sdk.core.model.PwModSmartModeNightVision;

/**
 * Description: maps night vision modes (0 color, 1 black/white, 2 smart) to and from device data, e.g.
 * <pre>
 *  "night_monochrome":1,
 *  "night_white_light_on":0,
 *  "night_ir_light_on":1,
 *  "night_ircat":0,
 *  "alarm_light_mode":0
 * </pre>
 **/
public class NightVisionUtils {

    /**
     * Returns false for a null setting; otherwise true only when the normal/alarm monochrome pair
     * fits the mode: 1/1 for mode 1, 0/0 for mode 0, 1/0 for mode 2. For example, normal 1 and
     * alarm 0 with mode 1 fails the first two checks and the third needs mode 2, so it returns
     * false.
     */
    public static boolean matchesMode(PwModSmartModeNightVision s, int mode) {
        if (s == null) {
            return false;
        }
        //默认都是关(黑白模式)
        if (s.getNormal().getNight_monochrome() == 1 && s.getAlarm().getNight_monochrome() == 1 && mode == 1) {
            LogUtil.log("NightVisionPropertyUtils SmartMode Night Vision getSettingMode == BLACK_WHITE");
            return true;
        }
        //全彩GlobalColor
        if (s.getNormal().getNight_monochrome() == 0 && s.getAlarm().getNight_monochrome() == 0 && mode == 0) {
            LogUtil.log("NightVisionPropertyUtils SmartMode Night Vision getSettingMode == COLOR_MODE");
            return true;
        }
        //智能
        //平时： 黑白
        //报警:  彩色
        if (s.getNormal().getNight_monochrome() == 1 && s.getAlarm().getNight_monochrome() == 0 && mode == 2) {
            LogUtil.log("NightVisionPropertyUtils SmartMode Night Vision getSettingMode == SMART_MODE");
            return true;
        }

        // Reached by a mode outside 0 to 2, a pair that fits another mode, or normal 0 with alarm
        // 1, which fits no mode.
        return false;
    }

    /**
     * Always returns a new object carrying the device and user ids; for a type other than 0, 1 or
     * 2 no branch runs, so normal and alarm are never set.
     */
    public static PwModSmartModeNightVision createForMode(int type, int deviceId, int userId) {
        PwModSmartModeNightVision s = new PwModSmartModeNightVision();
        s.setDeviceId(deviceId);
        s.setUserId(userId);
        //全彩
        if (type == 0) {
            LogUtil.log("NightVisionPropertyUtils SmartMode setSettingMode type == COLOR_MODE");
            PwModNightVisionPropertyCollection normal = new PwModNightVisionPropertyCollection();
            normal.setNight_monochrome(0);
            normal.setNight_ir_light_on(0);
            normal.setNight_ircat(0);

            PwModNightVisionPropertyCollection alarm = new PwModNightVisionPropertyCollection();
            alarm.setNight_monochrome(0);
            alarm.setNight_ir_light_on(0);
            alarm.setNight_ircat(0);

            s.setNormal(normal);
            s.setAlarm(alarm);
        }
        //黑白
        if (type == 1) {
            LogUtil.log("NightVisionPropertyUtils SmartMode setSettingMode type == BLACK_WHITE");
            PwModNightVisionPropertyCollection normal = new PwModNightVisionPropertyCollection();
            normal.setNight_monochrome(1);
            // The infrared light flag is not set in this branch, so it keeps whatever default a
            // new collection has; white light is set only on the normal set.
            normal.setNight_white_light_on(0);
            normal.setNight_ircat(0);

            PwModNightVisionPropertyCollection alarm = new PwModNightVisionPropertyCollection();
            alarm.setNight_monochrome(1);
            alarm.setNight_ircat(0);

            s.setNormal(normal);
            s.setAlarm(alarm);
        }
        //智能
        if (type == 2) {
            LogUtil.log("NightVisionPropertyUtils SmartMode setSettingMode type == SMART_MODE");
            PwModNightVisionPropertyCollection normal = new PwModNightVisionPropertyCollection();
            normal.setNight_monochrome(1);
            normal.setNight_white_light_on(0);
            normal.setNight_ir_light_on(1);
            normal.setNight_ircat(0);

            PwModNightVisionPropertyCollection alarm = new PwModNightVisionPropertyCollection();
            alarm.setNight_monochrome(0);
            alarm.setNight_white_light_on(1);
            alarm.setNight_ir_light_on(0);
            alarm.setNight_ircat(0);
            // Only smart mode sets alarm_light_mode, 0 for normal and 1 for alarm, next to alarm
            // turning on white light and dropping monochrome.
            normal.setAlarm_light_mode(0);
            alarm.setAlarm_light_mode(1);
            s.setNormal(normal);
            s.setAlarm(alarm);
        }

        return s;
    }
}
