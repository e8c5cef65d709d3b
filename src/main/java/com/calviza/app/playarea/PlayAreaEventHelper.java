/*
 * Static methods that mirror each PlayAreaListener callback, taking the listener plus that
 * callback's arguments. Their bodies are empty, so none of them calls the listener.
 */
package com.calviza.app.playarea;

import android.view.MotionEvent;
import android.view.View;

public final class PlayAreaEventHelper {

    public static void dispatchActionDown(PlayAreaListener listener, View v, MotionEvent e) {
    }

    public static void dispatchActionUp(PlayAreaListener listener, View v, MotionEvent e) {
    }

    public static void dispatchSingleClick(PlayAreaListener listener, View v, MotionEvent e) {
    }

    public static void dispatchViewportChanged(PlayAreaListener listener) {
    }

    public static void dispatchZoomTimes(PlayAreaListener listener, int channelId, float zoomTimes) {
    }
}
