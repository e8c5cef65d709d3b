/*
 * Stores upgrade-check state for one device: the offered version and upgrade type, whether and how
 * often it was checked, how many times a prompt was shown, and a stored timestamp. Callers set
 * every value through the constructor or setters. The two limits are declared here but not
 * compared against any counter in this class.
 */
package com.pw.sdk.core.model;

/**
 * @desc 记录当前设备需要升级的设备信息
 */
public class PwBindUpgrade {

    /**
     * 弹出升级对话框的最大次数
     */
    public static final int MAX_DIALOG_COUNT = 1;

    /**
     * 邀请的最大次数
     */
    public static final int MAX_INVITE_COUNT = 7;

    private int deviceId; //设备ID
    private boolean checked = false; //设备是否进行过检查
    private String upgradeVer; //设备当前可升级版本号
    private int upgradeType; //升级类型
    private int checkedCount;
    /**
     * Starts at 0 because no constructor sets it, so it changes only through setShowCount.
     */
    private int showCount;
    private int absTime; //记录的绝对时间戳

    /**
     * upgradeVer stays null and upgradeType stays 0 until they are set, so isDialogUpgrade returns
     * false for a freshly built object.
     */
    public PwBindUpgrade(int deviceId, int absTime, int checkedCount) {
        this.deviceId = deviceId;
        this.absTime = absTime;
        this.checkedCount = checkedCount;
    }

    public int getAbsTime() {
        return absTime;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeVer() {
        return upgradeVer;
    }

    /**
     * 是否是需要弹出对话框的升级（升级类型 1 或 2）
     */
    public boolean isDialogUpgrade() {
        // Types 1 and 2 return true; 0, 3 or any other value returns false.
        return upgradeType == 1 || upgradeType == 2;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeVer(String upgradeVer) {
        this.upgradeVer = upgradeVer;
    }

    @Override
    public String toString() {
        // A null upgradeVer prints as 'null' inside the quotes.
        return "PwBindUpgrade{" +
                "deviceId=" + deviceId +
                ", checked=" + checked +
                ", upgradeVer='" + upgradeVer + '\'' +
                ", upgradeType=" + upgradeType +
                ", checkedCount=" + checkedCount +
                ", showCount=" + showCount +
                ", absTime=" + absTime +
                '}';
    }
}
