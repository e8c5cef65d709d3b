/*
 * Touch down, touch up, single tap, viewport and zoom-factor events from the play area;
 * PlayerTouchController calls every one of them.
 */
package com.calviza.app.playarea;

import android.view.MotionEvent;
import android.view.View;

// 播放区域触摸事件
public interface PlayAreaListener {
    void onActionDownEvent(View v, MotionEvent e);

    void onActionUpEvent(View v, MotionEvent e);

    void onSingleClickTap(View v, MotionEvent e);

    void onViewportChanged();

    void onUpdateZoomTimes(int single, float zoomTimes);
}
