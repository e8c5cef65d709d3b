/*
 * Value object carrying an event id, a device id and a channel id, none of which changes after
 * construction. Subclasses fix the event id, and callers read all three back through the getters.
 */
package com.pw.app.ipcpro.event;

public class BasePlayEvent {
    private int mEventId;
    private int mDeviceId;
    private int mChannelId;

    public BasePlayEvent(int eventId, int deviceId, int channelId) {
        mEventId = eventId;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getEventId() {
        return mEventId;
    }

    @Override
    public String toString() {
        // The class name is written literally, so a PlayStartEvent(5, 2) prints as
        // BasePlayEvent{mEventId=100, mDeviceId=5, mChannelId=2}.
        return "BasePlayEvent{" +
                "mEventId=" + mEventId +
                ", mDeviceId=" + mDeviceId +
                ", mChannelId=" + mChannelId +
                '}';
    }
}
