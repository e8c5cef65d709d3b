/*
 * Maps integer task type codes to the task classes that handle them, using a static table filled
 * once when the class loads. getTaskClass looks up a code and returns null for a code that is not
 * in the table, such as 2006.
 */
package com.pw.app.ipcpro.request.registry;

import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetInfraredNight;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLedVolume;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLightLow;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLightW;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLowBattery;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetLowPowerStatistic;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetNightVision;
import com.pw.app.ipcpro.task.biz.device.TaskDeviceGetVisualType;

import java.util.HashMap;
import java.util.Map;

public class TaskClassRegistry {
    /**
     * Filled by the initializer block of an anonymous HashMap subclass. The order of the puts does
     * not matter, and each code is put only once.
     */
    private static final Map<Integer, Class> taskClasses = new HashMap<Integer, Class>() {
        {
            put(2002, TaskDeviceGetLowBattery.class);
            put(2001, TaskDeviceGetVisualType.class);
            put(2003, TaskDeviceGetLedVolume.class);
            put(2004, TaskDeviceGetLightLow.class);
            put(2005, TaskDeviceGetLightW.class);
            put(2007, TaskDeviceGetLowPowerStatistic.class);
            put(2008, TaskDeviceGetInfraredNight.class);
            put(2009, TaskDeviceGetNightVision.class);
        }
    };

    public static Class getTaskClass(int type) {
        return taskClasses.get(type);
    }
}
