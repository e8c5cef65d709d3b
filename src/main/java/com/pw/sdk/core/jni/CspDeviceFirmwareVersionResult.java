/*
 * Holds a device's firmware version and upgrade type as strings, and parses the upgrade type to an
 * int, using -1 for any value that is empty or not numeric. Two constructors let callers either
 * build an empty object and set it later, or fill both fields at once.
 */
package com.pw.sdk.core.jni;

import android.text.TextUtils;

import com.pw.sdk.core.util.CommUtil;

/**
 * 设备固件版本查询结果
 */
public class CspDeviceFirmwareVersionResult {


    /** 设备版本 */
    private String firmwareVersion;
    /** 设备升级范围 */
    private String upgradeType;

    public CspDeviceFirmwareVersionResult() {
    }
    public CspDeviceFirmwareVersionResult(String firmwareVersion, String upgradeType) {
        this.firmwareVersion = firmwareVersion;
        this.upgradeType = upgradeType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    /**
     * 升级通道（0不升级，1外置，2内置，3外置+内置,4语音升级,5双目球机外置，6双目球机内置，7双目球机内置+外置）
     * 0不升级，1外置，2内置，3外置+内置,4语音升级
     *
     * 空字符或非数字返回-1
     * @return
     */
    public int getUpgradeTypeInt() {
        // TextUtils.isEmpty treats null and "" the same way, so both return -1 before any parsing
        // starts.
        if (TextUtils.isEmpty(upgradeType)) {
            return -1;
        } else {
            // If isNumeric accepts a string that parseInt rejects, such as one beyond int range,
            // the NumberFormatException is caught here and -1 is returned.
            try {
                return CommUtil.isNumeric(upgradeType) ? Integer.parseInt(upgradeType) : -1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CspDeviceFirmwareVersionResult{");
        sb.append("firmwareVersion='").append(firmwareVersion).append('\'');
        sb.append(", upgradeType='").append(upgradeType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
