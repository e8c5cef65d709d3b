/*
 * Models an upgrade invitation for a device: device id, software version, two reserve ints, a
 * force flag and a custom id. newInstance fills these in one call and always sets reserve1 to 0,
 * and needDialog and needForceDialog work out from reserve1 and reserve2 whether to prompt.
 */
package com.pw.sdk.core.jni;

/**
 * 升级邀请的实体类
 */
public class Update2MobileInvite {


    private int deviceId;
    private int customId;

    /**
     * With reserve1 fixed at 0, reserve2 alone decides the prompt: 1 gives a dialog, 2 a forced
     * dialog, and 0 or 3 neither. isForce is stored in forceApi and plays no part in either check;
     * customId stays 0.
     */
    public static Update2MobileInvite newInstance(int deviceId, String softwareVersion, int reserve2, boolean isForce) {
        Update2MobileInvite invite = new Update2MobileInvite();
        invite.setDeviceId(deviceId);
        invite.setSoftwareVersion(softwareVersion);
        invite.setReserve1(0);
        invite.setReserve2(reserve2);
        invite.setForceApi(isForce);
        return invite;
    }

    /**
     * 0：delete ，其他编号为ssid，就是基本信息的id
     * @param customId
     */
    public void setCustomId(int customId) {
        this.customId = customId;
    }

    private boolean forceApi;

    public int getCustomId() {
        return customId;
    }

    /**
     * 软件版本
     */
    private String softwareVersion;
    private int reserve1;
    private int reserve2;

    /**
     * 是否强制弹框
     *
     * @return
     */
    public boolean isForceApi() {
        return forceApi;
    }

    public void setForceApi(boolean forceApi) {
        this.forceApi = forceApi;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getReserve1() {
        return reserve1;
    }

    public int getReserve2() {
        return reserve2;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * 是否需要弹出升级提示
     *     reserve1 为 0 且 reserve2 为 1 或 2
     * @return
     */
    public boolean needDialog() {
        // Example: reserve1=0 and reserve2=2 gives true here and in needForceDialog; reserve2=1
        // gives true here only; any nonzero reserve1 gives false in both.
        return reserve1 == 0 && (reserve2 == 1 || reserve2 == 2);
    }
    /**
     * 是否是 强制升级的机型
     *    @return
     */
    public boolean needForceDialog() {
        // True only when reserve2 is 2, which is a subset of needDialog's cases, so checking this
        // first picks out the forced prompt.
        return reserve1 == 0 && reserve2 == 2;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(int reserve2) {
        this.reserve2 = reserve2;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Update2MobileInvite{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", customId=").append(customId);
        sb.append(", softwareVersion='").append(softwareVersion).append('\'');
        sb.append(", reserve1=").append(reserve1);
        sb.append(", reserve2=").append(reserve2);
        sb.append(", forceApi=").append(forceApi);
        sb.append('}');
        return sb.toString();
    }
}
