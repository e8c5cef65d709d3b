/*
 * Serializable record of one device's use settings, together with the country, device and user
 * identifiers it belongs to. indoorOutdoor holds the placement code. deviceUsage and usageType
 * carry the two levels of the usage as strings.
 */
package com.pw.app.ipcpro.model.device;

import java.io.Serializable;

public class ModelDeviceUseData implements Serializable{
    public String countryCode;
    public int deviceId;
    public String deviceUuid;
    public int userId;
    public String userAccount;
    public int indoorOutdoor; // 0：室内，1：室外
    public String deviceUsage; //设备一级用途编码 (String)
    public String usageType; //设备二级用途描述 (String)

    /**
     * Only 0 counts as indoor; 1 and every other value return false.
     */
    public boolean isIndoor(){
        return indoorOutdoor ==0;
    }

    @Override
    public String toString() {
        return "ModelDeviceUseData{" +
                "countryCode='" + countryCode + '\'' +
                ", deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", indoorOutdoor=" + indoorOutdoor +
                ", deviceUsage='" + deviceUsage + '\'' +
                ", usageType='" + usageType + '\'' +
                '}';
    }
}
