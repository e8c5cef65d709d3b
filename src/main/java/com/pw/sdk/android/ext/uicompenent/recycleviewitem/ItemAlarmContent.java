/*
 * Child entry of an expandable alarm list that wraps one alarm record, with item type 1 at level
 * 1.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.model.PwModAlarmItem;

public class ItemAlarmContent extends AbstractExpandableItem implements MultiItemEntity {

    public ItemAlarmContent(PwModAlarmItem paramPwModAlarmItem) {
        this.data = paramPwModAlarmItem;
    }
    PwModAlarmItem data;

    /**
     * Type 1 and level 1 set it apart from ItemAlarmTime, which returns 0 for both.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public PwModAlarmItem getData(){
        return this.data;
    }
}
