/*
 * Carries the inputs of a recording or image request: device and channel ids, save path, play
 * mode, rotation, an enhance flag, an end flag and a list of image paths. Each constructor fills a
 * different subset and leaves the rest at Java defaults. The fields have no accessors and package
 * access, so only code in this package can read them.
 */
package com.pw.sdk.core.param.sys;

public class ParamRecord {
    int deviceId;
    int channelId;
    String savePath;
    int playMode;
    boolean endFlag; //录制标志位
    int rotation;
    boolean enhance;
    String[] paths;


    public ParamRecord(int deviceId, int channelId) {
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public ParamRecord(int deviceId, int channelId, String savePath, boolean enhance) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
        this.enhance = enhance;
    }

    public ParamRecord(int deviceId, int channelId, String savePath) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
    }

    public ParamRecord(int deviceId, int channelId, String savePath,int rotation, int playMode) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.savePath = savePath;
        this.playMode = playMode;
        this.rotation = rotation;
    }

    /**
     * recordType is stored in playMode, the same field the rotation/playMode constructor fills.
     */
    public ParamRecord(int deviceId, int channelId, int recordType, boolean endFlag) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.playMode = recordType;
        this.endFlag = endFlag;
    }

    public ParamRecord(int deviceId, String[] bitmapPath, int rotation,  int playMode) {
        this.deviceId = deviceId;
        this.playMode = playMode;
        this.rotation = rotation;
        // An empty array leaves paths null rather than a zero-length copy; bitmapPath must not be
        // null, or reading its length throws.
        if (0 != bitmapPath.length) {
            paths = new String[bitmapPath.length];
            System.arraycopy(bitmapPath, 0, paths, 0, bitmapPath.length);
        }
    }

}
