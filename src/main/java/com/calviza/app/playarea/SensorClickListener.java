/*
 * Reports a sensor switch from a view with device and sensor ids.
 */
package com.calviza.app.playarea;

import android.view.View;

// 传感器事件
public interface SensorClickListener {
    void onChangeSensorClick(View view, int deviceId, int oldSensor, int newSensor);
}
