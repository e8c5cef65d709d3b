package com.pw.sdk.android.ext.net.camera4g;

import com.pw.sdk.android.ext.itf.Camera4GTraffic;

/**
 * What to go on with once the user has seen that a device's 4G card changed: the device, its
 * group, its data use and whether to open live view, split or single.
 */
public class JudgeDeviceIsNeedShowDialogParam {
    private int deviceId;
    private int groupId;
    private Camera4GTraffic camera4GTraffic;
    private boolean enterPlay;
    private boolean splitView;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Camera4GTraffic getCamera4GTraffic() {
        return camera4GTraffic;
    }

    public void setCamera4GTraffic(Camera4GTraffic camera4GTraffic) {
        this.camera4GTraffic = camera4GTraffic;
    }

    public boolean isEnterPlay() {
        return enterPlay;
    }

    public void setEnterPlay(boolean enterPlay) {
        this.enterPlay = enterPlay;
    }

    public boolean isSplitView() {
        return splitView;
    }

    public void setSplitView(boolean splitView) {
        this.splitView = splitView;
    }
}
