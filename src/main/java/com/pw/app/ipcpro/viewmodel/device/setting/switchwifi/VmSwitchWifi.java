/*
 * Drives a device's Wi-Fi switch flow: it asks the camera to scan, reads the scan results in pages
 * of two, sends the chosen password, and polls the connect status. Each SDK call runs on a global
 * background thread and posts its result to its own LiveData, which the screen observes.
 * setDeviceInfo must run before the scan and list calls because they use the stored ids. init
 * resets paging and the state field before each new scan.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.switchwifi;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModIPCWiFiItem;
import com.pw.sdk.core.model.PwModIPCWiFiListData;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VmSwitchWifi extends AndroidViewModel {
    /**
     * Values for mState; init is the only place this class assigns one itself, and callers set the
     * others through setState.
     */
    public static final int STATE_SCAN_INIT = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCAN_FAILED = 2;
    public static final int STATE_SCAN_SUCCESS = 3;
    public static final int STATE_SCAN_FINISH = 4;

    private final LiveDataSetDirect<Integer> mLiveDataScanWifiResult = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<List<PwModIPCWiFiItem>> mLiveDataWiFiList = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Integer> mLiveDataSetPasswordState = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Integer> mLiveDataConnectState = new LiveDataSetDirect<>();
    /**
     * Set by setDeviceInfo and read by the scan and list calls; the password and status calls
     * ignore them and take ids as arguments.
     */
    private int userId;
    private int deviceId;

    /**
     * Keeps getWiFiList to one page request at a time; it is set before dispatch and cleared on
     * every exit path of the worker.
     */
    private volatile boolean isLoading;
    /**
     * Page size: each getWiFiList call asks for two items, and formIndex grows by this much after
     * each good page.
     */
    private final int reqNum = 2;
    /**
     * Start index of the next page; it only grows on a good page, so a failed page is requested
     * again from the same index.
     */
    private final AtomicInteger formIndex = new AtomicInteger(0);
    /**
     * Total item count last reported by the device, compared with formIndex in requestFinish.
     */
    private int total;

    private volatile int mState;

    /**
     * Counts status queries; this class only increments it, and callers compare it with the max
     * and reset it through setQueryConnectStateCount.
     */
    private int mQueryConnectStateCount;
    private final int mMaxQueryConnectStateCount = 12; // 重复查询连接状态的最多次数

    public VmSwitchWifi(@NonNull Application application) {
        super(application);
    }

    public LiveDataSetDirect<Integer> getLiveDataScanWifiResult() {
        return mLiveDataScanWifiResult;
    }

    public LiveDataSetDirect<List<PwModIPCWiFiItem>> getLiveDataWiFiList() {
        return mLiveDataWiFiList;
    }

    public LiveDataSetDirect<Integer> getLiveDataSetPasswordState() {
        return mLiveDataSetPasswordState;
    }

    public LiveDataSetDirect<Integer> getLiveDataConnectState() {
        return mLiveDataConnectState;
    }

    public void setDeviceInfo(int deviceId, int userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }

    /**
     * isLoading is left as is, so a page request still running keeps blocking getWiFiList until it
     * ends.
     */
    public void init() {
        mState = STATE_SCAN_INIT;
        formIndex.set(0);
        total = 0;
    }

    public void notifyScanWiFiList() {
        ThreadExeUtil.execGlobal("scanWiFi", new Runnable() {
            @Override
            public void run() {
                int scanState = -1;

                // Tries up to three times and stops at the first 0; fail, fail, 0 posts 0 after
                // the third call, while three failures post the last failure code.
                for (int i = 0; i < 3; i++) {
                    scanState = PwSdk.PwModuleDevice.notifyIPCScanWiFi(deviceId, userId);
                    if (scanState == 0) {
                        break;
                    }
                }

                mLiveDataScanWifiResult.postValue(scanState);
            }
        });
    }

    public void getWiFiList() {
        // A call made while a page is loading is dropped, not queued, and posts nothing.
        if (isLoading) {
            return;
        }

        isLoading = true;

        ThreadExeUtil.execGlobal("getWiFiList", new Runnable() {
            @Override
            public void run() {
                // The index is read once so the request and the log use the same start even if
                // formIndex changes meanwhile.
                int formIndex = VmSwitchWifi.this.formIndex.get();
                ResponseObject obj = PwSdk.PwModuleDevice.getIPCWiFiList(deviceId, userId, reqNum, formIndex);

                // Null in the list LiveData marks any failure; isLoading must be cleared here, or
                // every later call would return early.
                if (!obj.isSuc()) {
                    mLiveDataWiFiList.postValue(null);
                    isLoading = false;
                    return;
                }

                PwModIPCWiFiListData listData = (PwModIPCWiFiListData) obj.getResponseObject0();
                if (listData == null) {
                    mLiveDataWiFiList.postValue(null);
                    isLoading = false;
                    return;
                }

                int state = listData.getState();
                if (state == 0) {

                    total = listData.getListNum();

                    // Only logged next to the requested start; paging itself follows formIndex.
                    int fromIdx = listData.getFromIdx();

                    LogUtil.log("[SwitchWiFi]getWiFiList() listData.getFromIdx() = %d, formIndex = %d",
                            fromIdx, formIndex);

                    // Moves only after state 0, e.g. from 0 to 2 after the first page and from 2
                    // to 4 after the second.
                    VmSwitchWifi.this.formIndex.addAndGet(reqNum);

                    mLiveDataWiFiList.postValue(listData.getWifiInfoList());

                } else {
                    mLiveDataWiFiList.postValue(null);
                }
                isLoading = false;
            }
        });
    }

    public boolean requestFinish() {
        int formIndex = this.formIndex.get();
        LogUtil.log("[SwitchWiFi]requestFinish() total = %d, formIndex = %d", total, formIndex);
        // True once at least one page has arrived and the next start reaches total; with total 5
        // it is false at 2 and 4 and true at 6. Before any page formIndex is 0, so the result is
        // false even when total is 0.
        return formIndex > 0 && formIndex >= total;
    }

    /**
     * Sends ssid and pwd on a background thread and posts the raw SDK state code for the screen to
     * read.
     */
    public void setIPCWifiPassword(int deviceId, int userId, String ssid, String pwd) {
        ThreadExeUtil.execGlobal("setWifiPassword", new Runnable() {
            @Override
            public void run() {
                int state = PwSdk.PwModuleDevice.setIPCWifiPassword(deviceId, userId, ssid, pwd);
                mLiveDataSetPasswordState.postValue(state);
            }
        });
    }

    public void getIPCWifiConnectStatus(int deviceId, int userId) {
        // Counted on the caller's thread before dispatch, so the count includes queries whose
        // results have not yet arrived.
        mQueryConnectStateCount++;

        ThreadExeUtil.execGlobal("getConnectStatus", new Runnable() {
            @Override
            public void run() {
                int state = PwSdk.PwModuleDevice.getIPCWifiConnectStatus(deviceId, userId);
                mLiveDataConnectState.postValue(state);
            }
        });
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public int getQueryConnectStateCount() {
        return mQueryConnectStateCount;
    }

    public void setQueryConnectStateCount(int count) {
        mQueryConnectStateCount = count;
    }

    public int getMaxQueryConnectStateCount() {
        return mMaxQueryConnectStateCount;
    }
}
