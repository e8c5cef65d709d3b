/*
 * Holds the scan and sync flags and the scan start time for the device list while offline. The
 * fields are volatile, so a write on one thread is visible on another, but each one is read and
 * written separately.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.core.model.PwSearchedDevice;

/**
 * 设备列表处于非联网状态时使用的viewmodel
 */
public class VmNoNetDeviceList extends AndroidViewModel {

    /** 是否正在扫描 */
    public volatile boolean isSearching = false;
    /** 是否正在同步 */
    public volatile boolean isSyncing = false;
    /** 扫描开始时间 */
    private volatile long mSearchStartTime;
    /**
     * Starts as an empty PwSearchedDevice rather than null, so readers can use it before any scan
     * result is stored.
     */
    public PwSearchedDevice currentSearchedDevice = new PwSearchedDevice();

    public VmNoNetDeviceList(@NonNull Application application) {
        super(application);
    }

    public long getSearchStartTime() {
        return mSearchStartTime;
    }

    public void setSearchStartTime(long startTime) {
        mSearchStartTime = startTime;
    }
}
