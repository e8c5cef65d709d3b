/*
 * Holds the values of one play request. The three constructors fill more or fewer of them, and
 * only definition can change afterwards, through its setter.
 */
package com.pw.sdk.core.param.sys;

/**
 * Parameters of a live play: device, user, the name that authorises the play (account or share name), MAC, network type, channel count and the owner of a shared device.
 */
public class ParamPlay {

    private int deviceId;
    private int userId;
    private String userName;
    private String mac;
    private int netType;
    private int channelNum;
    private int ownerId;
    /**
     * No constructor sets this, so it stays 0 until setDefinition is called.
     */
    private int definition;

    /**
     * Sets only the device id; the other ints stay 0, and userName and mac stay null.
     */
    public ParamPlay(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Leaves ownerId at 0, so getOwnerId returns 0 for an instance built this way.
     */
    public ParamPlay(int deviceId, int userId, String userName, String mac, int netType, int channelNum) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userName;
        this.mac = mac;
        this.netType = netType;
        this.channelNum = channelNum;
    }

    /**
     * The only constructor that sets ownerId; every value except definition is given here.
     */
    public ParamPlay(int deviceId, int userId, String userName, String mac, int netType, int channelNum, int ownerId) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userName;
        this.mac = mac;
        this.netType = netType;
        this.channelNum = channelNum;
        this.ownerId = ownerId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMac() {
        return mac;
    }

    public int getNetType() {
        return netType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

}
