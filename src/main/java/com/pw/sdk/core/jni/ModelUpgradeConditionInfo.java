/*
 * One upgrade condition held as three public strings: the version range it applies to, the upgrade
 * option and the target version. toString puts quotes around each value, so a null field prints as
 * 'null' inside the quotes.
 */
package com.pw.sdk.core.jni;

/**
 * 提供自定义查询结果
 */
public class ModelUpgradeConditionInfo {

    /**
     * 自定义限制
     */
    public String verRange;

    /**
     * 自定义升级选项
     */
    public String upgradeType;

    /**
     * 自定义升级版本
     */
    public String upgradeVer;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ModelUpgradeConditionInfo{");
        sb.append("verRange='").append(verRange).append('\'');
        sb.append(", upgradeType='").append(upgradeType).append('\'');
        sb.append(", upgradeVer='").append(upgradeVer).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
