/*
 * Loads the accounts a device is shared with and each account's share permissions, then posts both
 * to DataRepoDeviceSetting LiveData. initData fixes the device id that refreshShareAccount uses. A
 * refresh runs on a global worker thread and compares the current share list with the older share
 * list. Accounts found only in the older list get setOldVerPermission. It then starts one task per
 * shared account to fetch permissions. These tasks share the isRefreshing flag and the mSize
 * counter: the last task to finish posts the collected permissions and clears the flag, which
 * allows the next refresh.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VmShare extends AndroidViewModel {

    public static final String TAG = "VmShare";

    public LiveDataSetDirect<List<PwModShareDeviceInfo>> liveDataSharedAccount = new LiveDataSetDirect<>();

    private PwDevice mPwDevice;
    private int mDeviceId;
    /**
     * Set to true as soon as setOldVerPermission is called, before its network work runs or
     * succeeds.
     */
    private boolean mHasOldVerPermission;

    /**
     * Set when a refresh starts and cleared only when its results are posted; a call arriving in
     * between is logged and ignored. Volatile so that a reset made on a worker thread is seen by
     * the calling thread.
     */
    private volatile boolean isRefreshing;

    /**
     * Counts the finished permission lookups of the current refresh; reset to zero before they
     * start.
     */
    private AtomicInteger mSize = new AtomicInteger();


    public VmShare(@NonNull Application application) {
        super(application);

    }



    /**
     * Returns false and keeps the previous device for null input.
     */
    public boolean initData(PwDevice device){
        if(device == null) {
            LogUtil.info("[VmShare]initData() fail. dev is null.");
            return false;
        }
        mDeviceId = device.getDeviceId();
        LogUtil.info("[VmShare]initData() with dev=[" + mDeviceId + "].");
        mPwDevice = device;
        return true;
    }

    public boolean isHasOldVerPermission() {
        return mHasOldVerPermission;
    }

    public void refreshShareAccount() {

        if (isRefreshing) {
            LogUtil.infoFormat("[%s]isRefreshing return", TAG);
        } else {
            isRefreshing = true;
            // Copied so the background work keeps this id even if initData runs again in the
            // meantime.
            final int deviceId = mDeviceId;

            DebugLogger.log("VmShare refreshShareAccount!! dev=" + deviceId);

            ThreadExeUtil.execGlobal("GetShareDev", new Runnable() {
                @Override
                public void run() {
                    List<PwModShareDeviceInfo> newList = PwSdk.PwModuleDevice.getShareAllTime(deviceId);
                    if (newList != null) {
                        DebugLogger.log("VmShare newList.size() = " + newList.size());
                    }
                    List<PwModShareDeviceInfo> oldList = PwSdk.PwModuleDevice.getShareDeviceList(deviceId);
                    if (oldList != null) {
                        DebugLogger.log("VmShare oldList.size() = " + oldList.size());
                    }

                    //oldList 不为空，且 newList 为空或 oldList 中有 newList 没有的账号，则给这些账号补设旧版本权限
                    if(oldList!=null && oldList.size()>0) {
                        if (newList != null && newList.size() != 0) {
                            // isLastVer stays true while no name in newList matches infoOld, and
                            // is reset after each match. Example: old {a, b} and new {b} grant
                            // old-version permission to a only.
                            boolean isLastVer = true;
                            for (PwModShareDeviceInfo infoOld : oldList) {
                                for (PwModShareDeviceInfo info : newList) {
                                    if (infoOld.getmShareeName().equals(info.getmShareeName())) {
                                        isLastVer = false;
                                        break;
                                    }
                                }
                                if (isLastVer) {
                                    setOldVerPermission(infoOld.getmShareeName());
                                } else {
                                    isLastVer = true;
                                }

                            }

                        } else {
                            // With no current share list, every account in the older list gets
                            // old-version permission.
                            for (PwModShareDeviceInfo info : oldList) {
                                String accountName = info.getmShareeName();
                                setOldVerPermission(accountName);
                            }
                        }
                    }

                    // Posted even when null, and before the permission lookups finish.
                    DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.postValue(newList);

                    if (newList != null && newList.size() > 0) {
                        // Synchronized because the per-account tasks add to it concurrently. Its
                        // order follows completion rather than newList order, and accounts whose
                        // lookup returns null are left out.
                        List<PwModShareParamInfo> paramInfoList = Collections.synchronizedList(new ArrayList<>());
                        //加线程分离
                        mSize.set(0);
                        for (PwModShareDeviceInfo pwModShareDeviceInfo : newList) {
                            ThreadExeUtil.execGlobal(String.valueOf(pwModShareDeviceInfo.getmShareeID()), new Runnable() {
                                @Override
                                public void run() {
                                    int mShareeId = pwModShareDeviceInfo.getmShareeID();
                                    PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(mShareeId, deviceId);
                                    if (ObjectUtil.isNotNull(shareParamInfo)) {
                                        paramInfoList.add(shareParamInfo);
                                    }
                                    // The task whose increment reaches newList.size() is the last
                                    // to finish, so exactly one task posts. Example: with 3
                                    // accounts, the third completion sees 3 and posts.
                                    if (mSize.incrementAndGet() == newList.size()) {
                                        LogUtil.infoFormat("[%s]paramInfoList.size() = %d, newList.size() = %d, mSize = %d",
                                                TAG, paramInfoList.size(), newList.size(), mSize.get());
                                        isRefreshing = false;
                                        DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.postValue(paramInfoList);
                                    }
                                }
                            });
                        }
                    } else {
                        // With no current shares, the permission LiveData is cleared and the
                        // refresh ends here.
                        isRefreshing = false;
                        DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.clear();
                    }

                }
            });


        }

    }

    public void setHasOldVerPermission(boolean hasOldVerPermission) {
        mHasOldVerPermission = hasOldVerPermission;
    }

    /**
     * Runs asynchronously: it re-adds accountName as a sharee of the repository's current device,
     * then sets its expiry and permission mask. The device id comes from DataRepoDeviceSetting,
     * not from initData.
     */
    public void setOldVerPermission(String accountName) {
        LogUtil.infoFormat("[%s]setOldVerPermission()", TAG);
        mHasOldVerPermission = true;
        ThreadExeUtil.execGlobal("setOldVerPermission", new Runnable() {
            @Override
            public void run() {

                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                // Permission mask built with PermissionUtil from flags 2, 4 and 0.
                long mSharePermission = PermissionUtil.addPermission(0, 2);
                mSharePermission = PermissionUtil.addPermission(mSharePermission, 4);
                mSharePermission = PermissionUtil.addPermission(mSharePermission, 0);

                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                // If the device is not yet in DataRepoDevices, looks it up once more after 50 ms.
                if(ObjectUtil.isNull(pwDevice)) {
                    ThreadExeUtil.sleep(50);
                    pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                }

                ParamShareDevice pws = new ParamShareDevice();
                pws.setShareUserName(accountName);

                Integer opType = 0;
                Integer expireTime = 0;


                if (ObjectUtil.isNotNull(pwDevice)) {
                    LogUtil.infoFormat("VmShare deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d", deviceId, pwDevice.getMac(), accountName, expireTime, opType, mSharePermission);
                    pws.setDeviceSn(pwDevice.getMac());
                }

                // The add runs even when no device was found, in which case no serial number is
                // set; the expiry step below is skipped in that case.
                int resultAddShareAccount = PwSdk.PwModuleDevice.addShareAccount(deviceId, pws);
                LogUtil.notice("AddShare: share device [" + pws.getDeviceSn() + "] to [" + accountName + " res: " + resultAddShareAccount + "].");

                if (ObjectUtil.isNull(pwDevice)) {
                    return;
                }

                boolean result = false;
                int i = 0;
                // At most two attempts, stopping at the first success; opType and expireTime are
                // both 0.
                while (i < 2) {
                    result = PwSdk.PwModuleDevice.setShareExpire(deviceId, pwDevice.getMac(), accountName, expireTime, opType, mSharePermission);
                    LogUtil.info("VmShare run: result : " + result + " tryTime : " + i);
                    if (result) {
                        break;
                    }
                    i++;

                }
            }
        });

    }
}
