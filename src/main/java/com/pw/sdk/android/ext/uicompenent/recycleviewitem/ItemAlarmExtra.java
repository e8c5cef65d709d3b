package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of type 2 that tells how many records the list holds.
 */
public class ItemAlarmExtra implements MultiItemEntity {
    private final int count;

    public ItemAlarmExtra(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public int getCount() {
        return count;
    }
}
