package com.calviza.app.playarea;

// 传感器事件
public interface SensorChangeListener {
    /**
     * Same point, XFront and YFront values as SensorClickListener, without a view.
     */
    void onSensorChanged(int point, int XFront, int YFront);
}
