/*
 * List entry for one recording with item type 1. It carries a time and two flags: selected marks
 * whether the entry may be chosen, and checked marks whether it currently is.
 */
package com.pw.sdk.android.ext.uicompenent.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.core.model.PwModRecordItem;

public class ItemSelectedAlarmContent implements MultiItemEntity {

    /**
     * The record passed at construction; getData returns this same reference.
     */
    PwModRecordItem data;

    public ItemSelectedAlarmContent(PwModRecordItem recordItem) {
        this.data = recordItem;
    }
    @Override
    public int getItemType() {
        return 1;
    }


    /*
     * 记录当前数据项的时间
     * */
    long alarmTime;

    /*
    * 标记当前 Item 是否可选中
    * */
    boolean selected;

    /*
    * 标记当前 Item 选中状态
    * */
    boolean checked;

    /**
     * alarmTime is 0 and both flags are false until their setters are called.
     */
    public long getAlarmTime() {
        return alarmTime;
    }

    public PwModRecordItem getData(){
        return  data;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
