/*
 * Play event with the fixed event id 100 for a given device and channel.
 */
package com.pw.app.ipcpro.event;

public class PlayStartEvent extends BasePlayEvent {
    public PlayStartEvent(int deviceId, int channelId) {
        super(100, deviceId, channelId);
    }
}
