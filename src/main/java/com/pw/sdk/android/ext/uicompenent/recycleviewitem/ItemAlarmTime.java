/*
 * Group header of an expandable alarm list, with item type 0 at level 0. It holds an index range
 * fixed at construction and an alarm count that is set afterward.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemAlarmTime extends AbstractExpandableItem implements MultiItemEntity {

    int startIndex;
    int endIndex;
    /**
     * Stays 0 until setAlarmCount is called, because the constructor does not set it.
     */
    int alarmCount;
    public ItemAlarmTime(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAlarmCount(){
        return  alarmCount;
    }
}
