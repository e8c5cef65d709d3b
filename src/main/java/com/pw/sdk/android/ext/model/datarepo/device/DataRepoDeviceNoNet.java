/*
 * Holds, in a process-wide singleton, one observable value for the current device without network,
 * as a ModelNoNetDevice. Callers read and set it through currentModelNoNetDevice. clearInstance
 * drops the singleton, and the next getInstance creates a fresh holder with no value set, so
 * observers of the old holder get nothing further.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.ext.model.base.item.ModelNoNetDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 数据资源: 当前无网设备
 */
public class DataRepoDeviceNoNet {

    private static volatile DataRepoDeviceNoNet sInstance;

    public final LiveDataSetDirect<ModelNoNetDevice> currentModelNoNetDevice = new LiveDataSetDirect<>();

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceNoNet.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking on the class; volatile sInstance makes the instance built inside the
     * lock visible to threads that skip the lock.
     */
    public static DataRepoDeviceNoNet getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceNoNet.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceNoNet();
                }
            }
        }
        return sInstance;
    }
}
