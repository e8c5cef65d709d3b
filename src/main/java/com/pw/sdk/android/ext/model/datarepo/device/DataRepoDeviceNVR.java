/*
 * Groups NVR recorders with the cameras mounted on them and keeps that grouping in memory, saved
 * per user through BizSpConfig, and in the SDK device manager. As an Observer of
 * DataRepoDeviceBase, update rebuilds nvrList from the base device list. Each NVR and each camera
 * found behind it is removed from the base repo and held here as a PwDeviceNVR with sorted
 * children; then online status is requested and the result is saved as JSON. loadDataToCache
 * restores the same data from config. The readers flatten the children into PwDevice lists with
 * different filters, and most methods lock on the list object.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import common.debug.log.core.DebugLogger;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.core.model.PwModClientInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

/**
 * 数据资源: 设备：NVR
 */
public class DataRepoDeviceNVR implements Observer {
    private static final String TAG = "DataRepoDeviceNVR";

    /**
     * Methods lock on this list object itself. setNvrList replaces the
     * reference, which changes the object later callers lock on.
     */
    private List<PwDeviceNVR> nvrList = new ArrayList<>();

    private static volatile DataRepoDeviceNVR sInstance;

    public static DataRepoDeviceNVR getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceNVR.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceNVR();
                }
            }
        }
        return sInstance;
    }

    private DataRepoDeviceNVR() {
    }

    public List<PwDeviceNVR> getNvrList() {
        return nvrList;
    }

    public void setNvrList(List<PwDeviceNVR> nvrList) {
        this.nvrList = nvrList;
    }

    /**
     * Flattens the children of every NVR, skipping shared and different-server devices; the NVRs
     * themselves are not included.
     */
    public List<PwDevice> getDeviceList() {
        List<PwDevice> pwDevices = new ArrayList<>();
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                List<PwDevice> childs = nvr.getPwDeviceList();
                for (PwDevice pwDevice : childs) {
                    if (pwDevice.isShared() || pwDevice.isDifServer()) {
                        continue;
                    }
                    pwDevices.add(pwDevice);
                }
            }
        }

        return pwDevices;
    }

    /**
     * Each NVR is compared before its own children, so an NVR wins over a child with the same id.
     * Returns null when nothing matches.
     */
    @Nullable
    public PwDeviceBase getCameraOrNVR(int deviceId) {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                if (nvr.getDeviceId() == deviceId) {
                    return nvr;
                }

                List<PwDevice> childs = nvr.getPwDeviceList();
                for (PwDevice pwDevice : childs) {
                    if (pwDevice.getDeviceId() == deviceId) {
                        return pwDevice;
                    }
                }
            }

            return null;
        }
    }

    @Nullable
    public PwDeviceNVR getNVRDeviceById(int deviceId) {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                if (nvr.getDeviceId() == deviceId) {
                    return nvr;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first non-shared child in list order. Unlike getDeviceList, different-server
     * children count here, and the NVRs themselves do not.
     */
    @Nullable
    public PwDevice getFirstOwnDevice() {
        synchronized (nvrList) {
            for (PwDeviceNVR nvrDevice : nvrList) {
                for (PwDevice pwDevice : nvrDevice.getPwDeviceList()) {
                    if (pwDevice.isShared()) {
                        continue;
                    }
                    return pwDevice;
                }
            }
            return null;
        }
    }

    /**
     * Same walk as getDeviceList, but children on a different server are kept; only shared ones
     * are skipped.
     */
    public List<PwDevice> getOwnDeviceList() {
        List<PwDevice> pwDeviceList = new ArrayList<>();
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                List<PwDevice> childs = nvr.getPwDeviceList();
                for (PwDevice pwDevice : childs) {
                    if (pwDevice.isShared()) {
                        continue;
                    }
                    pwDeviceList.add(pwDevice);
                }
            }
            return pwDeviceList;
        }
    }

    /**
     * Applies the same shared and different-server test again to getDeviceList's result, so it
     * yields the same devices in a new list.
     */
    public List<PwDevice> getFilterDeviceList() {
        List<PwDevice> curDeviceList = getDeviceList();
        List<PwDevice> curDeviceFilterList = new ArrayList<>();

        ListIterator<PwDevice> curLI = curDeviceList.listIterator();
        while (curLI.hasNext()) {
            PwDevice pwDeviceBean = curLI.next();

            if (pwDeviceBean.isShared() || pwDeviceBean.isDifServer()) {
                continue;
            }
            curDeviceFilterList.add(pwDeviceBean);
        }
        return curDeviceFilterList;
    }

    /**
     * Memory only: it swaps, in place, the first child with the same id inside that NVR's child
     * list. No match leaves everything unchanged, and the saved config is not touched.
     */
    public void replaceCameraDeviceInCache(PwDevice cameraDevice) {
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                List<PwDevice> childs = nvr.getPwDeviceList();
                for (int i = 0; i < childs.size(); ++i) {
                    if (childs.get(i).getDeviceId() == cameraDevice.getDeviceId()) {
                        childs.set(i, cameraDevice);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Swaps the child in memory too, then serializes the whole nvrList, not only the changed NVR,
     * and saves it for the current user. When no child matches, nvr_json stays null and that null
     * is what gets passed to saveNVRDevices.
     */
    public void replaceCameraDeviceInSP(PwDevice cameraDevice) {
        int userId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();

        String nvr_json = null;
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                List<PwDevice> childs = nvr.getPwDeviceList();
                for (int i = 0; i < childs.size(); ++i) {
                    if (childs.get(i).getDeviceId() == cameraDevice.getDeviceId()) {
                        childs.set(i, cameraDevice);
                        nvr_json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
                        break;
                    }
                }
                // Leaves the outer loop as well once the inner loop has matched.
                if (nvr_json != null) break;
            }
        }

        BizSpConfig.saveNVRDevices(PwSdk.getAppContext(), userId, nvr_json);
    }

    /**
     * Only the top-level NVRs are examined; children are untouched, and serverCode must be
     * non-null. For example, "us" against a device code "US" counts as the same server, so online
     * status is requested. "eu" against "US" marks the device as on a different server and
     * offline, with no query. The list is then saved and 1 is posted to DataRepoDeviceBase, all
     * while the lock is held.
     */
    public void switchRegionForNVRDeviceList(String serverCode) {
        synchronized (nvrList) {
            for (PwDeviceBase deviceBase : nvrList) {
                deviceBase.setDifServer(!serverCode.equalsIgnoreCase(deviceBase.getServerCode()));
                if (deviceBase.isDifServer()) {
                    deviceBase.setOnline(false);
                } else {
                    PwSdk.PwModuleDevice.onLineStatus(deviceBase.getDeviceId());
                }
            }

            final String nvr_json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
            int userId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
            BizSpConfig.saveNVRDevices(PwSdk.getAppContext(), userId, nvr_json);
            DataRepoDeviceBase.getInstance().liveDataDeviceState.postValue(1);
        }
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, so the object other
     * threads lock on stays the same. Each NVR and its children are registered in the device
     * manager again, and the online refresh runs after the lock is released.
     */
    public void loadDataToCache() {
        synchronized (nvrList) {
            List<PwDeviceNVR> loadedList = BizSpConfig.getNVRDevices(PwSdk.getAppContext(), AppClient.getInstance(PwSdk.getAppContext()).getUserId());
            nvrList.clear();
            nvrList.addAll(loadedList);
            for (PwDeviceNVR nvr : nvrList) {
                CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(nvr);
                CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(nvr.getPwDeviceList());
            }
        }
        refreshOnline();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast means this observer must only be registered with a DataRepoDeviceBase; any
        // other Observable throws ClassCastException here.
        final DataRepoDeviceBase observable = (DataRepoDeviceBase) o;
        List<PwDevice> curDeviceList = observable.getDeviceList();
        int userId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
        synchronized (nvrList) {
            // The list is emptied under its own lock and refilled NVR by NVR below, so readers
            // running in between can see an empty or partly rebuilt list.
            nvrList.clear();
        }

        for (PwDevice pwDevice : curDeviceList) {
            if (pwDevice.isNVR()) {
                // Each NVR, and every camera found behind it, is removed from DataRepoDeviceBase
                // so that it is held here instead of in the base list.
                DataRepoDeviceBase.getInstance().removeDevice(pwDevice.getDeviceId());
                DebugLogger.log("[%s]deviceList size in DataRepoDeviceNVR update1: %d", TAG, curDeviceList.size());

                int deviceId = pwDevice.getDeviceId();
                // A null uuid list skips setPwDeviceList for this NVR. Uuids that DataRepoDevices
                // cannot resolve are skipped without being counted.
                List<String> uuidList = PwNativeApi.nGetNVRDevices(deviceId, userId);
                DebugLogger.log("[%s]NVR Device found, mac: %s, deviceId: %d, devices: %s", TAG, pwDevice.getMac(), pwDevice.getDeviceId(), uuidList);
                PwDeviceNVR nvrDevice = new PwDeviceNVR(pwDevice);
                if (uuidList != null) {
                    List<PwDevice> mountedDevices = new ArrayList<>();
                    for (String uuid : uuidList) {
                        PwDevice mountedPwDevice = DataRepoDevices.getInstance().getDeviceByUuid(uuid);
                        if (mountedPwDevice != null) {
                            mountedDevices.add(mountedPwDevice);
                            DataRepoDeviceBase.getInstance().removeDevice(mountedPwDevice.getDeviceId());
                            DebugLogger.log("deviceList size in DataRepoDeviceNVR update2: %d", curDeviceList.size());
                        }
                    }
                    DebugLogger.log("NVR Device found, mounted device count: %d", mountedDevices.size());
                    NVRDeviceUtil.sortNVRDeviceList(mountedDevices);
                    nvrDevice.setPwDeviceList(mountedDevices);
                }
                synchronized (nvrList) {
                    nvrList.add(nvrDevice);
                }
            }
        }
        // Status is requested for every NVR and child before the rebuilt list is saved.
        refreshOnline();

        String nvr_json;
        synchronized (nvrList) {
            nvr_json = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
        }
        BizSpConfig.saveNVRDevices(PwSdk.getAppContext(), userId, nvr_json);
    }

    /**
     * Queues one global task per device from getDeviceList, so NVRs and shared or different-server
     * devices are not queried.
     */
    public void refreshDevicesAiCap() {
        List<PwDevice> curDeviceList = getDeviceList();
        for (final PwDevice device : curDeviceList) {
            ThreadExeUtil.execGlobal("refreshDevAICap", () -> PwSdk.PwModuleDevice.getDevAICapSet(device.getDeviceId()));
        }
    }

    /**
     * The whole refresh runs on a global thread, with userId 0 when no client info has been set.
     */
    public void getFilterDeviceSSISInfo() {
        ThreadExeUtil.execGlobal("wifiInfo", () -> {
            PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
            int userId = 0;
            if (ObjectUtil.isNotNull(pwModClientInfo)) {
                userId = pwModClientInfo.getUserId();
            }
            List<PwDevice> refreshWIFIInfoList = getFilterDeviceList();
            for (PwDevice pwDeviceBean : refreshWIFIInfoList) {
                // 4G-capable devices are asked for 4G params with the userId; the others are asked
                // for their Wi-Fi info.
                if (pwDeviceBean.isSupport4g()) {
                    PwSdk.PwModuleDevice.get4gDeviceParams(pwDeviceBean.getDeviceId(), userId);
                } else {
                    PwSdk.PwModuleDevice.getDeviceWifiInfo(pwDeviceBean.getDeviceId());
                }
            }
        });
    }

    /**
     * Ids are collected under the lock and the SDK calls are made after it is released, so the
     * lock is not held during them. This covers every NVR and every child, shared ones included.
     */
    private void refreshOnline() {
        List<Integer> deviceIds = new ArrayList<>();
        synchronized (nvrList) {
            for (PwDeviceNVR nvr : nvrList) {
                deviceIds.add(nvr.getDeviceId());
                List<PwDevice> childs = nvr.getPwDeviceList();
                for (PwDevice device : childs) {
                    deviceIds.add(device.getDeviceId());
                }
            }
        }

        for (Integer deviceId : deviceIds) {
            PwSdk.PwModuleDevice.onLineStatus(deviceId);
        }
    }

}
