package com.calviza.app.playarea;

// 传感器事件
public interface SensorChangeListener {
    /**
     * Same deviceId, oldSensor and newSensor values as SensorClickListener, without a view.
     */
    void onSensorChanged(int deviceId, int oldSensor, int newSensor);
}
