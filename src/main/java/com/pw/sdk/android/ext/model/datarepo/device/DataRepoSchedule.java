/*
 * Holds schedule-editing state shared between screens: two LiveData schedule lists, the type of
 * list being edited and the index of the selected item. getSelectItem picks the list by
 * settingType and returns the item at selectIndex, while selectIndex -1 means a new item is being
 * added.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoSchedule {
    // 保存数据的类型
    public int settingType;

    public final static int DetectScheduleList = 1;
    public final static int PushScheduleList = 2;

    private volatile static DataRepoSchedule sInstance;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoSchedule getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSchedule();
                }
            }
        }
        return sInstance;
    }

    public LiveDataSetDirect<PwModScheduleList> liveDataScheduleList = new LiveDataSetDirect<>();
     public  LiveDataSetDirect<PwModScheduleList> liveDataPushScheduleList = new LiveDataSetDirect<>();


    /**
     * -1 means add mode; any other value is an index into the list chosen by settingType.
     */
    public int selectIndex = -1;


    private DataRepoSchedule() {

    }

    public void setSettingType(int type) {
        settingType = type;
    }

    /**
     * 获取当前修改schelist，如果是添加开始时间返回null
     *
     * @return null or PwModScheduleItem
     */
    public PwModScheduleItem getSelectItem() {
        if (isAddMode()) {
            return null;
        }
        PwModScheduleItem item = null;
        // A missing list value, an index out of range or a settingType other than the two
        // constants all end in null, since every exception is swallowed.
        try {
            if (DataRepoSchedule.DetectScheduleList == settingType) {
                item = liveDataScheduleList.getValue().getScheduleList().get(selectIndex);
            } else if (DataRepoSchedule.PushScheduleList == settingType) {
                item = liveDataPushScheduleList.getValue().getScheduleList().get(selectIndex);
            }
        } catch (Exception ex) {
        }
        return item;
    }

    public boolean isAddMode() {
        return selectIndex == -1;
    }

    public void selectIndex(int index) {
        selectIndex = index;
    }
}
