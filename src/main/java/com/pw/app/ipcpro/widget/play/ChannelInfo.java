/*
 * Holds a channel id, which the three-argument constructor sets and the no-argument constructor
 * leaves at zero.
 */
package com.pw.app.ipcpro.widget.play;

public class ChannelInfo {
    private int channelId;

    public int getChannelId() {
        return channelId;
    }

    public ChannelInfo(){}

    public ChannelInfo(int channelId, int bindIndex, int rotation) {
        this.channelId = channelId;
    }
}
