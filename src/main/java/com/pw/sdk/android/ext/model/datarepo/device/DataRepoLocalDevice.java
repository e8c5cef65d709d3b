/*
 * Stores each account's devices through BizSpConfig as a JSON map from device id to device, and
 * reads them back as a map, a list or a single device found by MAC. Writing and reading the whole
 * map run under a ReentrantLock; since it is reentrant, removeCacheDevice can hold it while
 * calling getCacheDeviceMap and cacheLocalDevices, which lock again. cacheLocalDevice and
 * clearCacheDevices reach storage without the lock.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import common.debug.log.core.DebugLogger;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地设备信息管理
 */
public class DataRepoLocalDevice {
    private final ReentrantLock cacheLock = new ReentrantLock();
    private volatile static DataRepoLocalDevice sInstance;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoLocalDevice.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoLocalDevice getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoLocalDevice.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoLocalDevice();
                }
            }
        }
        return sInstance;
    }

    private void lock() {
        cacheLock.lock();
    }

    private void unLock() {
        cacheLock.unlock();
    }

    /**
     * Stores one device through BizSpConfig.saveDevice without taking cacheLock; a null device is
     * ignored.
     */
    public void cacheLocalDevice(Context context, int accountId, PwDevice device) {
        DebugLogger.i("cacheLocalDevice in DataRepoLocalDevice");
        if (ObjectUtil.isNull(device)) {
            return;
        }
        BizSpConfig.saveDevice(context, accountId, device);
    }

    public void cacheLocalDevices(Context context, int accountId, Map<Integer, PwDevice> devices) {
        lock();
        // A null or empty map returns without writing, so it never erases stored devices; erasing
        // goes through clearCacheDevices.
        if (ObjectUtil.isNull(devices) || devices.size() == 0) {
            unLock();
            return;
        }
        // The map type with Integer keys is passed so device ids serialize as the map's keys.
        String s = GsonUtils.toJson(devices, GsonUtils.getMapType(Integer.class, PwDevice.class));
        BizSpConfig.saveDevices(context, accountId, s);
        unLock();
    }

    public void clearCacheDevices(Context context, int accountId) {
        BizSpConfig.deleteDevices(context, accountId);
    }

    public List<PwDevice> getCacheDeviceList(Context context, int accountId) {
        List<PwDevice> deviceList = new ArrayList<>();

        // Only the storage read is locked; the loop below runs on the returned map after
        // unlocking.
        lock();
        Map<Integer, PwDevice> deviceMap = BizSpConfig.getDevices(context, accountId);
        unLock();
        if (ObjectUtil.isNull(deviceMap) || deviceMap.size() == 0) {
            return deviceList;
        }

        Set<Map.Entry<Integer, PwDevice>> entries = deviceMap.entrySet();
        for (Map.Entry<Integer, PwDevice> entry : entries) {
            PwDevice device = entry.getValue();
            if (device == null) {
                continue;
            }
            // Each device is passed with its own param value to DeviceDataUtil.parseParams before
            // being listed; null entries are skipped, and a missing or empty map gives an empty
            // list.
            DeviceDataUtil.parseParams(device.getDeviceParam(), device);
            deviceList.add(device);
        }

        return deviceList;
    }

    public Map<Integer, PwDevice> getCacheDeviceMap(Context context, int accountId) {
        lock();
        Map<Integer, PwDevice> deviceMap = BizSpConfig.getDevices(context, accountId);
        unLock();
        return deviceMap;
    }

    public PwDevice getDeviceByMac(Context context, int accountId, String mac) {
        PwDevice deviceResult = null;
        // Reads and parses the full stored list on every call and returns the first device whose
        // MAC matches, or null.
        List<PwDevice> mCacheDeviceList = DataRepoLocalDevice.getInstance().getCacheDeviceList(context, accountId);
        for (PwDevice device : mCacheDeviceList) {
            if (StringUtils.equals(device.getMac(),mac)) {
                deviceResult = device;
                break;
            }
        }
        return deviceResult;
    }

    public void removeCacheDevice(Context context, int accountId, int deviceId) {
        lock();
        Map<Integer, PwDevice> deviceMap = getCacheDeviceMap(context, accountId);
        // The lock is held across read, remove and write so the change is one step for the other
        // locked methods; removing the last device deletes the stored entry, since
        // cacheLocalDevices would skip an empty map.
        deviceMap.remove(deviceId);
        if (deviceMap.isEmpty()) {
            clearCacheDevices(context, accountId);
        } else {
            cacheLocalDevices(context, accountId, deviceMap);
        }
        unLock();
    }

    public void replaceDevicesCache(Context context, int accountId, List<PwDevice> pwDevices) {
        DebugLogger.i("replaceDevicesCache in DataRepoLocalDevice");
        lock();
        clearCacheDevices(context, accountId);
        // A null or empty list leaves the account's storage cleared.
        if (CollectionUtils.isEmpty(pwDevices)) {
            unLock();
            return;
        }

        // Keyed by device id, so devices sharing an id keep only the last one in list order.
        Map<Integer, PwDevice> pwDeviceMap = new HashMap<>();

        for (PwDevice pwDevice : pwDevices) {
            pwDeviceMap.put(pwDevice.getDeviceId(), pwDevice);
        }
        // The lock is released before cacheLocalDevices takes it again, so the clear and the new
        // write are two separate holds.
        unLock();
        cacheLocalDevices(context, accountId, pwDeviceMap);
    }

}
