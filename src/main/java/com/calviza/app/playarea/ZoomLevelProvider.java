/*
 * Supplies a zoom level per device and channel; PtzTouchController turns any result of 0 or less
 * into 1.
 */
package com.calviza.app.playarea;

public interface ZoomLevelProvider {
    int getZoomLevel(int deviceId, int channelId);
}
