/*
 * Keeps a singleton repository of cameras, most of whose queries and updates are handed to
 * DataRepoDeviceBase, plus a device map of its own keyed by device id and a set of devices that
 * carry 4G cards. Many public fields are not created here but point at the same maps and LiveData
 * objects held by the DataRepoDeviceBase singleton. The 4G flow runs add4GDevice to fill the set,
 * then switch4GMgr, which finds devices whose management server IP differs from the login one,
 * logs into that server, switches each device and refreshes its online state. reConnect4gMgr
 * repeats switch4GMgr once a second on its own scheduler until it succeeds or the stored 4G IP is
 * zero, and cancelReConnect stops that scheduler.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import common.collection.base.util.ListUtil;
import common.debug.base.core.DebugLog;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.itf.OnNoParameterResult;
import com.pw.sdk.android.ext.model.base.biz.QueryShareCardPlayVo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModClientInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DataRepoDevices implements Observer {
    private static final String TAG = "DataRepoDevices";
    @Deprecated
    public Context context;
    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * object.
     */
    private static volatile DataRepoDevices sInstance;
    /**
     * 锁
     */
    private final ReentrantLock lockDevices = new ReentrantLock();
    /**
     * 设备列表
     */
    private volatile List<PwDevice> listDevices = new ArrayList<>();
    /**
     * 设备map
     */
    private ConcurrentSkipListMap<Integer, PwDevice> mDeviceMap = new ConcurrentSkipListMap<>();
    /**
     * 含有4g卡的设备
     */
    private Set<PwDevice> m4GDeviceSet = new HashSet<>();

    /**
     * Zero means no 4G management server is known, and the reconnect task stops when it sees zero.
     * Written by setMgrIp4g, mainly from switch4GMgr.
     */
    private int mMgrIp4g = 0;
    /**
     * Port passed to login4g when switch4GMgr connects to the 4G management server.
     */
    public static int mMgrIpPort4g=19001;
    /**
     * IPC中4G设备是否可播放
     */
    public Map<String, Boolean> camera4GCanPlay = DataRepoDeviceBase.getInstance().camera4GCanPlay;
    /**
     * 4g流量
     */
    public LiveDataSetDirect<Map<String, Data4GTraffic>> liveListData4GTraffic = DataRepoDeviceBase.getInstance().liveListData4GTraffic;
    /**
     * 从cloud中获取的4g信息
     */
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer = DataRepoDeviceBase.getInstance().m4GDevInfoFromServer;
    /**
     * 从IPC中获取的4g信息
     */
    public Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = DataRepoDeviceBase.getInstance().m4GDevInfoFromIPC;
    /**
     * 选中卡操作的缓存
     */
    private Map<String, Boolean> m4GCardChangedAndShowCache = new HashMap<>();
    /**
     * 卡列表选中操作的缓存
     */
    private Map<String, Boolean> m4GAllCardChangedAndShowCache = new HashMap<>();

    /**
     * 当前状态
     */
    public LiveDataSetDirect<Integer> liveDataDeviceState = DataRepoDeviceBase.getInstance().liveDataDeviceState;
    /**
     * 截图
     */
    public LiveDataSetDirect<Integer> liveDataDeviceThumb = DataRepoDeviceBase.getInstance().liveDataDeviceThumb;
    /** 云ok */
    public LiveDataSetDirect<Integer> liveDataDeviceCloud = DataRepoDeviceBase.getInstance().liveDataDeviceCloud;
    /**
     * 红点
     */
    public LiveDataSetDirect<Integer> liveDataMessageNum = DataRepoDeviceBase.getInstance().liveDataMessageNum;
    /**
     * 重命名设备
     */
    public LiveDataSetDirect<PwDevice> liveDataDeviceRename = DataRepoDeviceBase.getInstance().liveDataDeviceRename;

    /**
     * 是否可以显示
     */
    public LiveDataSetDirect<Boolean> liveDataCanShow = new LiveDataSetDirect<>();

    /**
     * 更新4G流量
     */
    public LiveDataSetDirect<Integer> liveDataUpdate4GTraffic = new LiveDataSetDirect<>();

    /**
     * Values meant for liveDataDeviceState.
     */
    public static final int STATE_REFRESHING = 0;//正在刷新
    public static final int STATE_GET_LIST = 1; //获取列表

    private boolean isFirstGetDevices = false;
    /**
     * deviceList 是否 已请求完
     */
    private volatile Boolean requestingDevices = false;

    /**
     * 本地设备
     */
    private PwDevice mLocalDevice;

    /**
     * Volatile because the scheduler thread clears it while callers of reConnect4gMgr read it on
     * other threads.
     */
    private volatile boolean mReconnecting = false;
    /**
     * Created fresh by each reConnect4gMgr call and set to null by cancelReConnect.
     */
    private ScheduledExecutorService timer = null;

    private DataRepoDevices() {
        isFirstGetDevices = false;
    }

    /**
     * Only drops the static reference, so the next getInstance builds a new repository with an
     * empty map and set. Code that still holds the old reference keeps using the old object.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private Context getAppContext() {
        return PwSdk.getAppContext();
    }

    public static DataRepoDevices getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDevices();
                }
            }
        }
        return sInstance;
    }

    //========================== 4g ===========================

    /**
     * 添加 有4g卡的设备
     */
    public void add4GDevice(PwDevice device) {
        // A HashSet, so adding the same device twice keeps one entry, as decided by PwDevice
        // equals/hashCode.
        synchronized (m4GDeviceSet) {
            m4GDeviceSet.add(device);
        }
    }

    /**
     * shutdown lets a run already in progress finish but schedules no further runs. That is why
     * the scheduled task can call this on itself to stop repeating.
     */
    public void cancelReConnect() {
        if (timer!=null) {
            if (!timer.isShutdown()) {
                timer.shutdown();
            }
            timer = null;
        }
        mReconnecting =  false;
    }

    // ================ local device

    /**
     * 切换本地设备
     */
    public void changeLocalDevice(PwDevice localDevice) {
        DataRepoDeviceBase.getInstance().changeLocalDevice(localDevice);
    }

    /**
     * 检查设备名字是否存在
     *
     * @param deviceId 设备id
     * @param devName  新名字
     */
    public boolean checkDeviceNameExist(int deviceId, String devName) {
        return DataRepoDeviceBase.getInstance().checkDeviceNameExist(deviceId, devName);
    }

    /**
     * 检查列表中是否有在线设备
     *
     * @return true:有, false:没有
     */
    public boolean checkHasOnlineDevice() {
        return DataRepoDeviceBase.getInstance().checkHasOnlineDevice();
    }

    /**
     * 清除 有4g卡的设备
     */
    public void clear4GDevice() {
        synchronized (m4GDeviceSet) {
            m4GDeviceSet.clear();
        }
    }

    public void clearDeviceMap() {
        synchronized (lockDevices) {
            this.mDeviceMap.clear();
        }
    }

    /**
     * 获取4g信息
     */
    public void get4gInfo() {
        DataRepoDeviceBase.getInstance().get4gInfo();
    }

    /**
     * 得到支持AI检测的设备
     */
    @NonNull
    public List<PwDevice> getAiDetectionDeviceList() {
        return DataRepoDeviceBase.getInstance().getAiDetectionDeviceList();
    }

    /**
     * 得到camera设备
     *
     * @param deviceId 设备id
     * @return 设备
     */
    public PwDevice getDevice(int deviceId) {
        // Looks the device up through CameraDeviceUtil, not in this class's mDeviceMap.
        return CameraDeviceUtil.getDevice(deviceId);
    }

    /**
     * 一些处理使用uuid, 废弃uuid后,使用mac
     *
     * @param uuid 设备uuid
     * @return 获取设备
     */
    public PwDevice getDeviceByUuid(String uuid) {
        // Null or empty input returns null without taking the lock.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        PwDevice res = null;
        synchronized (lockDevices) {
            // The map is sorted by device id, so the lowest id whose mac matches through
            // StringUtils.equals wins. Null values are skipped.
            Iterator<Map.Entry<Integer, PwDevice>> it = mDeviceMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, PwDevice> item = it.next();
                if (ObjectUtil.isNotNull(item.getValue()) && StringUtils.equals(item.getValue().getMac(), uuid)) {
                    res = item.getValue();
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Returns null when no entry exists for the id.
     */
    public PwDevice getDeviceFromDataRepoDevice(int devId) {
        PwDevice dev = null;
        synchronized (lockDevices) {
            dev = this.mDeviceMap.get(devId);
        }
        return dev;
    }

    /**
     * 得到自己的所有的设备
     *
     * @return 列表
     */
    @NonNull
    public List<PwDevice> getDeviceList() {
        return DataRepoDeviceBase.getInstance().getDeviceList();
    }

    /**
     * 从cache或server获取设备
     *
     * @param forceRefresh 是否强制刷新
     */
    public void getDevices(boolean forceRefresh, @Nullable final OnNoParameterResult result, final boolean isLoginBatchLoad) {
        DataRepoDeviceBase.getInstance().getDevices(forceRefresh, result, isLoginBatchLoad);
    }

    /**
     * 列表过滤掉共享设备和其他服务器的设备
     */
    public List<PwDevice> getFilterDeviceList() {
        // Builds a new list of devices that are neither shared nor on a different server, keeping
        // the order of getDeviceList. For example, [own, shared, difServer] gives [own].
        List<PwDevice> devices = getDeviceList();
        List<PwDevice> filterDevices = new ArrayList<>();
        ListIterator<PwDevice> listIterator = devices.listIterator();
        while (listIterator.hasNext()) {
            PwDevice pwDevice = listIterator.next();
            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {
                filterDevices.add(pwDevice);
            }
        }
        return filterDevices;
    }

    /**
     * 获取过滤后设备的wifi信息, 4g设备获取4g参数
     */
    public void getFilterDeviceSSISInfo() {
        ThreadExeUtil.execGlobal("wifiInfo", new Runnable() {
            @Override
            public void run() {
                // Stays 0 when no client info is loaded yet, and is still sent with the 4G
                // parameter requests.
                int userId = 0;
                PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                if (ObjectUtil.isNotNull(clientInfo)) {
                    userId = clientInfo.getUserId();
                }
                // Runs on the global "wifiInfo" task and sends one request per filtered device: 4G
                // parameters for 4G-capable devices, Wi-Fi info for the rest.
                List<PwDevice> filterDeviceList = getFilterDeviceList();
                for (PwDevice pwDevice : filterDeviceList) {
                    if (pwDevice.isSupport4g()) {
                        PwSdk.PwModuleDevice.get4gDeviceParams(pwDevice.getDeviceId(), userId);
                    } else {
                        PwSdk.PwModuleDevice.getDeviceWifiInfo(pwDevice.getDeviceId());
                    }
                }
            }
        });
    }

    /**
     * 得到自己设备列表中的第一个
     *
     * @return 设备
     */
    public PwDevice getFirst() {
        return DataRepoDeviceBase.getInstance().getFirst();
    }

    /**
     * 本地设备
     *
     * @return 返回 本地连接的设备 如果没有 返回null
     */
    public PwDevice getLocalDevice() {
        return DataRepoDeviceBase.getInstance().getLocalDevice();
    }

    public Map<String, Boolean> getM4GCardChangedAndShowCache() {
        return DataRepoDeviceBase.getInstance().getM4GCardChangedAndShowCache();
    }

    /**
     * @return 自己拥有的列表
     */
    public List<PwDevice> getOwnDeviceList() {
        // Unlike getFilterDeviceList, this keeps devices on a different server and only drops
        // shared ones. The NVR repository's own devices are then appended after the cameras.
        List<PwDevice> devices = getDeviceList();
        List<PwDevice> filterDevices = new ArrayList<>();
        for (PwDevice pwDeviceList : devices) {
            if (!pwDeviceList.isShared()) {
                filterDevices.add(pwDeviceList);
            }
        }
        filterDevices.addAll(DataRepoDeviceNVR.getInstance().getOwnDeviceList());

        return filterDevices;
    }

    /**
     * 获取拥有者的设备列表
     */
    @NonNull
    public List<PwDevice> getOwnerDeviceList() {
        return DataRepoDeviceBase.getInstance().getOwnerDeviceList();
    }

    /**
     * @return 是否有支持alexa的设备/NVR
     */
    public boolean hasSupportAlexaDevices() {
        return DataRepoDeviceBase.getInstance().hasSupportAlexaDevices();
    }

    /**
     * 查找 设备是否存在
     *
     * @param deviceId 设备id
     * @return true 存在  false 没有
     */
    public boolean isDeviceExist(int deviceId) {
        synchronized (lockDevices) {
            PwDevice pwDevice = mDeviceMap.get(deviceId);
            return pwDevice != null;
        }
    }

    public boolean isSimCardChangedFromCache(String sn) {
        return DataRepoDeviceBase.getInstance().isSimCardChangedFromCache(sn);
    }

    /**
     * 加载设备数据从缓存里面
     */
    public List<PwDevice> loadDataToCache() {
        // Reads the cached list for the current user id, marks each device online or offline from
        // DeviceManager's data source, and stores it in mDeviceMap. The map is not cleared first,
        // so ids missing from the cache keep their old entries.
        final Context context = getAppContext();
        int userId = AppClient.getInstance(context).getUserId();
        List<PwDevice> deviceList = DataRepoLocalDevice.getInstance().getCacheDeviceList(context, userId);

        for (PwDevice pwDevice : deviceList) {
            //设置设备状态
            pwDevice.setOnline(DeviceManager.getDataSource().isOnline(pwDevice.getDeviceId()));
            // 将设备加入 数据仓库
            putDevice(pwDevice.getDeviceId(), pwDevice);
        }

        LogUtil.log("DataRepoDevices:getDeviceList from cache size= " + deviceList.size());
        //缓存设备到设备管理
        CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(deviceList);
        return deviceList;
    }

    /**
     * 锁住 设备列表
     */
    public void lockDevices() {
        DataRepoDeviceBase.getInstance().lockDevices();
    }

    /**
     * 更新 设备列表中该设备
     *
     * @param deviceId 设备id
     * @param device   设备
     */
    public void putDevice(int deviceId, PwDevice device) {
        // Replaces any device already stored under the same id.
        synchronized (lockDevices) {
            mDeviceMap.put(deviceId, device);
        }
    }

    /**
     * 查询支持分享卡播放的设备
     */
    public void querySupportShareCardPlay() {
        // Does nothing for an empty list. Otherwise it collects the id and mac of each shared
        // device and sends that query list, even when no device is shared and the list is empty.
        List<PwDevice> devices = DataRepoDeviceBase.getInstance().getDeviceList();
        //查询支持分享卡播放的设备
        if (CollectionUtils.isNotEmpty(devices)) {
            List<QueryShareCardPlayVo> querys = new ArrayList<>();
            ListIterator<PwDevice> listIterator = devices.listIterator();
            while (listIterator.hasNext()) {
                PwDevice pwDevice = listIterator.next();

                LogUtil.logFormat("deviceinfo in getDevicesFromCacheOrServer: %s", pwDevice);

                if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isShared()) {
                    QueryShareCardPlayVo queryShareCardPlayVo = new QueryShareCardPlayVo();
                    queryShareCardPlayVo.setDeviceId(pwDevice.getDeviceId());
                    queryShareCardPlayVo.setMac(pwDevice.getMac());
                    querys.add(queryShareCardPlayVo);
                }

            }
            CameraDeviceUtil.freshSupportShareCardPlay(querys);
        }
    }

    /**
     * 切换4G mgr 连接, 若失败会自动重连
     */
    public void reConnect4gMgr() {
        // Returns at once while a reconnect task is already active, so repeated calls do not start
        // extra schedulers.
        if (mReconnecting) {
            return;
        }
        mReconnecting = true;

        DebugLog.log("[mgr]reConnect4gMgr() called.");

        // One worker thread. The first attempt runs after 500 ms, then one runs every 1000 ms
        // until cancelReConnect shuts it down.
        timer = Executors.newScheduledThreadPool(1);
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A zero 4G IP means switch4GMgr found no device to move, so the task stops
                // without trying.
                if (mMgrIp4g == 0) {
                    cancelReConnect();
                    mReconnecting = false;
                    return;
                }
                // A false result leaves the task scheduled, so the switch is tried again one
                // second later.
                if (DataRepoDevices.getInstance().switch4GMgr()) {
                    cancelReConnect();
                    // 4g mgr 切换成功
                    PwSdk.getCbNative().onEvent(1304);
                    mReconnecting =  false;
                }
            }
        }, 500, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * camera 更新状态: 夜视状态
     *
     * @param deviceId 设备id
     * @param status   状态
     */
    public void refreshDeviceNightVisionState(int deviceId, String status) {
        DataRepoDeviceBase.getInstance().refreshDeviceNightVisionState(deviceId, status);
    }

    /**
     * 刷新设备
     *
     * @param type         刷新类型
     * @param forceRefresh 是否强制刷新
     */
    public void refreshDevices(int type, boolean forceRefresh) {
        DataRepoDeviceBase.getInstance().refreshDevices(type, forceRefresh);
    }

    /**
     * 刷新设备AI能力
     */
    public void refreshDevicesAiCap() {
        // Queues a separate global task for each filtered device to request its AI capability set.
        List<PwDevice> filterDeviceList = getFilterDeviceList();
        for (final PwDevice pwDevice : filterDeviceList) {
            ThreadExeUtil.execGlobal("refreshDevAICap", new Runnable() {
                @Override
                public void run() {
                    PwSdk.PwModuleDevice.getDevAICapSet(pwDevice.getDeviceId());
                }
            });
        }
    }

    /**
     * 强制刷新设备列表
     */
    public void refreshDevicesForce(boolean forceRefresh) {
        DataRepoDeviceBase.getInstance().refreshDevicesForce(forceRefresh);
    }

    /**
     * 主动刷新单个设备状态
     */
    public void refreshSingleDevice(int deviceId) {
        // Asks the device module for a fresh online status; the returned result is ignored here.
        PwSdk.PwModuleDevice.onLineStatus(deviceId);
    }

    /**
     * 移除 cache 缓存 4g信息
     */
    public void remove4gDeviceInfoFromCache(String deviceId) {
        DataRepoDeviceBase.getInstance().remove4gDeviceInfoFromCache(deviceId);
    }

    /**
     * 移除设备
     */
    public void removeDevice(int deviceId) {
        DataRepoDeviceBase.getInstance().removeDevice(deviceId);
    }

    /**
     * 删除设备
     */
    public void removeDeviceFromMap(int deviceId) {
        synchronized (lockDevices) {
            mDeviceMap.remove(deviceId);
        }
    }

    public void removeM4GAllCardChangedAndShowCache(String key) {
        DataRepoDeviceBase.getInstance().removeM4GAllCardChangedAndShowCache(key);
    }

    public void removeM4GCardChangedAndShowCache(String key) {
        DataRepoDeviceBase.getInstance().removeM4GCardChangedAndShowCache(key);
    }

    public void set4GCardChangedAndShowCache(Map<String, Boolean> cache) {
        DataRepoDeviceBase.getInstance().set4GCardChangedAndShowCache(cache);
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * 设置 4g mgr
     */
    public void setMgrIp4g(int mgrIp4g) {
        // Only stores and logs the value; nothing here connects. Zero clears it and lets the
        // reconnect task stop.
        mMgrIp4g = mgrIp4g;
        LogUtil.logFormat("setMgrIp4g(%d)", mgrIp4g);
    }

    /**
     * 切换 4g mgr
     */
    public boolean switch4GMgr(int mgrIp) {
        return DataRepoDeviceBase.getInstance().switch4GMgr(mgrIp);
    }

    /**
     * 切换服务器的时切换设备列表的服务器IP
     */
    public void switchRegionForAllDeviceList(String serverType) {
        // Applies the server type to the camera list first, then to the NVR list.
        DataRepoDeviceBase.getInstance().switchRegionForDeviceList(serverType);
        DataRepoDeviceNVR.getInstance().switchRegionForNVRDeviceList(serverType);
    }


    /**
     * 同步服务器设备在线状态
     */
    public void syncAllDeviceOnlineStatus() {
        DataRepoDeviceBase.getInstance().syncAllDeviceOnlineStatus();
    }

    /**
     * 解开 设备列表
     */
    public void unlockDevices() {
        DataRepoDeviceBase.getInstance().unlockDevices();
    }

    /**
     * 更新所有4g设备的参数, 完善信息
     */
    public void updateAllChanged4gCardFromCache() {
        DataRepoDeviceBase.getInstance().updateAllChanged4gCardFromCache();
    }

    /**
     * 更新 所有是否是 cloud 服务
     */
    public void updateAllIsCloudOk() {
        DataRepoDeviceBase.getInstance().updateAllIsCloudOk();
    }

    /**
     * 设备是不是cloud支持, 更新单个
     */
    public void updateOneIsCloudOk(int deviceId) {
        DataRepoDeviceBase.getInstance().updateOneIsCloudOk(deviceId);
    }

    /**
     * 切换 4g mgr
     *
     * @return true:切换成功, false:报错
     */
    public boolean switch4GMgr() {
        // Returns false when the main management connection is down or the 4G login fails, which
        // makes reConnect4gMgr try again. It returns true when no device needs moving or the login
        // succeeded, even if some per-device switches fail.
        AppClient appClient = AppClient.getInstance(getAppContext());
        int mgrIpLogin = appClient.getMgrIp();
        boolean mgrConnected = appClient.getDeviceClient().isConnected();
        LogUtil.logFormat("[mgr]switch4GMgr begin. mgr ip=[%d],conn=[%b], 4g mgr ip=[%d], 4g dev size=%d", mgrIpLogin, mgrConnected, mMgrIp4g, m4GDeviceSet.size());

        // Without the main connection nothing is attempted, and mMgrIp4g is left unchanged.
        if (!mgrConnected) {
            LogUtil.log("[mgr]switch4GMgr end. mgr not connect.");
            return false;
        }

        // An empty set counts as success, so a running reconnect task stops. The size is read here
        // without the set's monitor.
        if (m4GDeviceSet == null || m4GDeviceSet.size() == 0) {
            LogUtil.log("[mgr]switch4GMgr end. no 4g dev.");
            return true;
        }
        Set<PwDevice> devSet;
        synchronized (m4GDeviceSet) {
            // Copies under the monitor so that the loop below and the network calls run without
            // holding it.
            devSet = new HashSet<>(m4GDeviceSet);
        }

        List<PwDevice> list4GMgr = new ArrayList<>();
        int mgrIpNew = 0;
        int devMgrIp;

        // 筛选设备
        for (PwDevice pwDevice : devSet) {
            devMgrIp = pwDevice.getManageServerIp();
            LogUtil.logFormat("switch4GMgr() deviceId = %d, devMgrIp = %d", pwDevice.getDeviceId(), devMgrIp);

            // 筛选 和 登录的 mgr ip 不同的 设备
            if (devMgrIp != mgrIpLogin) {
                // 是 不同的, 要进行切换
                list4GMgr.add(pwDevice);
                // 设置 4g mgr ip
                mgrIpNew = devMgrIp;
            }
        }

        // 设置 4g mgr ip
        setMgrIp4g(mgrIpNew);
        appClient.setMgrIp4g(mgrIpNew);

        if (mgrIpNew != 0 && !ListUtil.isEmpty(list4GMgr)) {
            // 连接 4g mgr
            DeviceClient deviceClient = appClient.getDeviceClient();
            // 4g mgr 未连接
            boolean netConnect = deviceClient.isConnected4g();
            // Logs in only when no 4G connection exists yet, trying at most four times (tryCount
            // 3, 2, 1, 0) and stopping at the first success.
            if (!netConnect) {
                // 未连接
                // 最多尝试4次
                for (int tryCount = 3;tryCount>=0;tryCount--){
                    netConnect =  deviceClient.login4g(mgrIpNew, mMgrIpPort4g, 0);
                    if(netConnect){
                        break;
                    }
                }
            }

            // After four failed attempts the method returns false. The IP is already stored, so
            // the reconnect task keeps retrying.
            if (!netConnect) {
                String errLog = "[mgr]switch4GMgr end. 4g mgr not connect.";
                errLog += "4g mgr=[" + mgrIpNew + "]";
                errLog += ",dev size=[" + ListUtil.size(list4GMgr) + "]";
                LogUtil.log(errLog);
                return false;
            } else {
                LogUtil.log("[mgr]switch4GMgr 4g mgr login=" + appClient.getDeviceClient().isConnected4g());
            }

            // 切换 to 4g mgr
            for (PwDevice pwDevice : list4GMgr) {
                int devId = pwDevice.getDeviceId();
                boolean netRet = PwSdk.PwModuleUser.netSwitch4GMgr(devId);
                LogUtil.log("[mgr]switch4GMgr switch to 4g mgr.dev=[" + devId + "],mgr=[" + pwDevice.getManageServerIp() + "],res=[" + netRet + "]");
            }

            // Runs only after every device has been switched, so the status refresh reflects the
            // new server; these results are also only logged.
            for (PwDevice pwDevice : list4GMgr) {
                int devId = pwDevice.getDeviceId();
                boolean netRet = PwSdk.PwModuleDevice.onLineStatus(devId);
                LogUtil.log("[mgr]switch4GMgr refreshOnlineState. dev=[" + devId + "],res=[" + netRet + "]");
            }
            LogUtil.log("[mgr]switch4GMgr end. res=" + netConnect);
            return netConnect;
        } else {
            String errLog = "[mgr]switch4GMgr end. 4g mgr ip=[" + mgrIpNew + "]";
            errLog += ",devList=[" + list4GMgr + "]";
            LogUtil.log(errLog);
            return true;
        }
    }
}
