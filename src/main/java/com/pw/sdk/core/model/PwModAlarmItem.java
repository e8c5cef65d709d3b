/*
 * Describes one entry of an alarm list: its index id, storage location, alarm type, offset into
 * the alarm file, how many indexes were merged into it, and whether the list shows it.
 * Serializable lets instances travel or be stored whole. No serialVersionUID is declared, so the
 * JVM computes one from the class shape, and changing the fields changes that identity.
 */
package com.pw.sdk.core.model;

import java.io.Serializable;

/**
 * 报警条目
 */

public class PwModAlarmItem implements Serializable {
    /**
     * Package-private fields, so classes in the same package can set them without the setters.
     */
    int index;                      //索引id
    int storeLocation;              //存储位置
    int alarmType;                 //报警类型
    int alarmIndexOff;            //报警文件偏移
    int indexCombinedCount;          //合并索引数目
    boolean shownInList;             //列表是否显示该节点

    /**
     * New items start with no merged indexes and visible in the list.
     */
    public PwModAlarmItem() {
        indexCombinedCount = 0;
        shownInList = true;
    }

    public int getAlarmIndexOff() {
        return alarmIndexOff;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getIndex() {
        return index;
    }

    public int getIndexCombinedCount() {
        return indexCombinedCount;
    }

    public int getStoreLocation() {
        return storeLocation;
    }

    public boolean isShownInList() {
        return shownInList;
    }

    public void setAlarmIndexOff(int alarmIndexOff) {
        this.alarmIndexOff = alarmIndexOff;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stored as given, with no check against negative counts.
     */
    public void setIndexCombinedCount(int indexCombinedCount) {
        this.indexCombinedCount = indexCombinedCount;
    }

    public void setShownInList(boolean shownInList) {
        this.shownInList = shownInList;
    }

    public void setStoreLocation(int storeLocation) {
        this.storeLocation = storeLocation;
    }

    @Override
    public String toString() {
        return "PwModAlarmItem{" +
                "index=" + index +
                ", storeLocation=" + storeLocation +
                ", alarmType=" + alarmType +
                ", alarmIndexOff=" + alarmIndexOff +
                ", indexCombinedCount=" + indexCombinedCount +
                ", shownInList=" + shownInList +
                '}';
    }
}
