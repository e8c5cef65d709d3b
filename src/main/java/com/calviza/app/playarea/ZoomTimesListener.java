/*
 * Receives a new digital zoom factor along with the int named single.
 */
package com.calviza.app.playarea;

//数字缩放触发的事件
public interface ZoomTimesListener {
    void onZoomTimesChanged(int single, float zoomTimes);
}
