/*
 * Play event for a whole device with the fixed event id 10 and the channel always set to 0.
 */
package com.pw.app.ipcpro.event;

public class PlayControlEvent extends BasePlayEvent {
    public PlayControlEvent(int deviceId) {
        super(10, deviceId, 0);
    }
}
