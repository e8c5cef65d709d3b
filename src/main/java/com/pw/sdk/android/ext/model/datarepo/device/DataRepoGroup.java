/*
 * Keeps the signed-in account's device groups in memory as an ordered list of groups plus a
 * reverse index from device id to group id, both guarded by one monitor. load reads the JSON list
 * stored for the last account and rebuilds the index. addGroup and removeGroup change the list and
 * the index together. save and saveAsync rebuild the index and write the list back as JSON.
 * Deletions are announced through liveDataGroupChanged, and one instance is shared through
 * getInstance until clearInstance drops it, after which the next getInstance starts with an empty
 * list.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class DataRepoGroup {
    /**
     * Shared monitor for mGroupList and mDeviceGroupIds.
     */
    private final Object lock = new Object();
    /**
     * Only removeGroup posts to it, and always with EVENT_DELETE; nothing in this class posts
     * EVENT_CREATE or EVENT_EDIT.
     */
    public LiveDataSetDirect<GroupChangeEvent> liveDataGroupChanged = new LiveDataSetDirect<>();

    public static final int EVENT_CREATE = 0;
    public static final int EVENT_EDIT = 1;
    public static final int EVENT_DELETE = 2;

    private volatile static DataRepoGroup sInstance;

    /**
     * Only drops the shared reference; nothing is saved, and the next getInstance starts with an
     * empty list and index until load runs.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoGroup.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }


    /**
     * Double-checked creation: the volatile field lets threads that skip the synchronized block
     * see a fully built instance.
     */
    public static DataRepoGroup getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoGroup.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoGroup();
                }
            }
        }
        return sInstance;
    }

    private List<PwDeviceGroup> mGroupList = new ArrayList<>();
    /**
     * Device id to group id, rebuilt from mGroupList by updateAllId; a missing key reads as 0 in
     * getGroupId.
     */
    private SparseIntArray mDeviceGroupIds = new SparseIntArray();

    private DataRepoGroup() {
    }

    public void addGroup(PwDeviceGroup deviceGroup) {
        // Id 0 is refused because getGroupId returns 0 for a device with no group.
        if (deviceGroup == null || deviceGroup.getId() == 0) {
            return;
        }

        synchronized (lock) {
            // The group goes to the front and its devices are then pointed at it even if another
            // group held them, which agrees with updateAllId's rule that the frontmost group wins.
            mGroupList.add(0, deviceGroup);

            List<Integer> devices = deviceGroup.getDeviceIds();
            for (int deviceId : devices) {
                mDeviceGroupIds.put(deviceId, deviceGroup.getId());
            }
        }
    }

    public int generateGroupId() {
        // Calendar's epoch milliseconds do not depend on the chosen time zone, so this is the
        // current time in ms.
        return generateGroupId(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis());
    }

    public int generateGroupId(long timestamp) {
        // 2021/1/1 00:00:00 (UTC+8) 起始参数，单位为秒
        long complexParam = 1609430400L;

        // 将毫秒时间戳转换为秒单位
        long cnt = timestamp / 1000;

        // 将cnt减去起始的复杂值，作为返回的组id
        return (int) (cnt - complexParam);
    }

    public PwDeviceGroup getGroup(int groupId) {
        synchronized (lock) {
            DebugLogger.iFormat("getGroup size:%d", mGroupList.size());
            // Linear scan in list order; the first group with a matching id is returned, null when
            // none matches.
            for (PwDeviceGroup group : mGroupList) {
                if (group == null) {
                    continue;
                }


                if (groupId == group.getId()) {
                    return group;
                }
            }
            return null;
        }
    }

    public int getGroupId(int deviceId) {
        synchronized (lock) {
            // 0 is returned when the device has no entry.
            return mDeviceGroupIds.get(deviceId, 0);
        }
    }

    public List<PwDeviceGroup> getGroupList() {
        // Returns the list object itself, read without the monitor; load replaces this object, so
        // a reference kept by a caller no longer follows the repository after the next load.
        return mGroupList;
    }

    public PwDeviceGroup hasGroupName(String groupName) {
        PwDeviceGroup dg = null;
        synchronized (lock) {
            DebugLogger.iFormat("hasGroupName size:%d", mGroupList.size());
            for (PwDeviceGroup deviceGroup : mGroupList) {
                if (deviceGroup == null) {
                    continue;
                }
                // TextUtils.equals treats two nulls as equal, so a null name matches the first
                // group whose name is null.
                if (TextUtils.equals(groupName, deviceGroup.getName())) {
                    dg = deviceGroup;
                    break;
                }
            }
        }
        if (dg == null) {
            DebugLogger.iFormat("couldn't find %s in mGroupList", groupName);
        }
        return dg;
    }

    public void load(Context context) {
        // The stored groups are keyed by the last account value, the same key save writes under.
        String localGroupId = BizSpConfig.getLastAccount(context.getApplicationContext()).getLastAccount();
        String strGroupList = BizSpConfig.getUserDeviceGroupsInfo(context, localGroupId);

        synchronized (lock) {
            // The list object is replaced, not merged; when parsing yields null an empty list is
            // used so later loops need no null check.
            mGroupList = GsonUtils.fromJson(strGroupList, new TypeToken<List<PwDeviceGroup>>() {
            }.getType());
            if (mGroupList == null) {
                mGroupList = new ArrayList<>();
            }
        }

        // Called after the monitor is released; updateAllId takes it again itself.
        updateAllId();
    }

    public void removeGroup(int groupId) {
        synchronized (lock) {
            DebugLogger.iFormat("removeGroup before size:%d", mGroupList.size());

            // deviceGroup keeps the last element visited, so after the loop it is the removed
            // group only if its id matches; the same test below keeps a miss, which leaves the
            // last element here, from unmapping anything.
            PwDeviceGroup deviceGroup = null;
            Iterator<PwDeviceGroup> iterator = mGroupList.iterator();
            while (iterator.hasNext()) {
                deviceGroup = iterator.next();
                if (deviceGroup != null && deviceGroup.getId() == groupId) {
                    iterator.remove();
                    break;
                }
            }

            // -- 移除deviceId与group的内存对应表
            if (deviceGroup != null && deviceGroup.getId() == groupId) {
                List<Integer> devices = deviceGroup.getDeviceIds();
                for (int deviceId : devices) {
                    // Only entries still pointing at this group are deleted; a device the index
                    // assigns to another group keeps that mapping.
                    if (mDeviceGroupIds.get(deviceId, 0) == groupId) {
                        mDeviceGroupIds.delete(deviceId);
                    }
                }
            }

            DebugLogger.iFormat("removeGroup after size:%d", mGroupList.size());
        }
        // Posted outside the monitor, and even when no group had this id.
        liveDataGroupChanged.postValue(new GroupChangeEvent(EVENT_DELETE, groupId));
    }

    public void save(Context context) {
        // Index is rebuilt first so it agrees with the list being written.
        updateAllId(); // 更新关系镜像表
        String localUserId = BizSpConfig.getLastAccount(context.getApplicationContext()).getLastAccount();
        String strGroupList = "";
        synchronized (lock) {
            strGroupList = GsonUtils.toJson(mGroupList);
        }
        // Only the JSON snapshot is taken under the monitor; the storage write runs outside it.
        BizSpConfig.setUserDeviceGroupsInfo(context, localUserId, strGroupList);
    }

    public void saveAsync(Context context) {
        // The application context is captured so the queued task does not keep the caller's
        // context, such as an Activity, alive.
        final Context appCtx = context.getApplicationContext();
        ThreadExeUtil.execGlobal("SaveDataGroup", new Runnable() {
            @Override
            public void run() {
                save(appCtx);
            }
        });
    }

    /**
     * When a device appears in several groups, the group nearest the front of the list wins.
     */
    public void updateAllId() {
        synchronized (lock) {
            // Cleared and rebuilt from scratch; example: groups [A{1,2}, B{2,3}] give 1→A, 2→A,
            // 3→B.
            mDeviceGroupIds.clear();

            for (PwDeviceGroup deviceGroup : mGroupList) {
                int groupId = deviceGroup.getId();
                List<Integer> devices = deviceGroup.getDeviceIds();
                for (int deviceId : devices) {
                    if (mDeviceGroupIds.indexOfKey(deviceId) < 0) {
                        mDeviceGroupIds.put(deviceId, groupId);
                    }
                }
            }
        }
    }

    /**
     * Payload of liveDataGroupChanged: one of the EVENT_ constants and the group id it concerns.
     */
    public static class GroupChangeEvent {
        private int event;
        private int groupId;

        public GroupChangeEvent(int event, int groupId) {
            this.event = event;
            this.groupId = groupId;
        }

        public int getEvent() {
            return event;
        }

        public int getGroupId() {
            return groupId;
        }
    }
}
