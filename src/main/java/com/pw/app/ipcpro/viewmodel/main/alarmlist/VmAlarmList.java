/*
 * Keeps the alarm list for one device and one alarm time, and publishes loading state through the
 * `workFlowAlarm` LiveData. On creation it picks a device and calls `start`, which stores the
 * device and time and then runs `refresh`. `refresh` fetches the TF-card and cloud alarm indexes
 * in parallel on background threads, merges them with `AlarmIndexUtil.transform` and swaps in the
 * result. A refresh key built from the device and time drops duplicate or outdated refreshes.
 * Alongside this, per-device `RecordSupport` records cache whether a TF card and a cloud plan are
 * available.
 */
package com.pw.app.ipcpro.viewmodel.main.alarmlist;

import com.pw.sqlite.util.LogUtil;
import base.record.core.main.LogRecorder;
import common.util.core.time.TimeFormatUtil;
import base.util.common.time.AlarmTimeKeyUtil;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastAlarm;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowAlarm;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.alarm.ConstantSupportAlarmType;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import lombok.Getter;

public class VmAlarmList extends AndroidViewModel {

    @Getter
    private long alarmTime;

    @Getter
    private int deviceId;
    /**
     * Non-null while a refresh for that device/time key is running, and null when idle or
     * finished; volatile so the background task's unlocked checks see the latest value.
     */
    private volatile String mRefreshKey; // 指示当前刷新的任务Key
    /**
     * Guards changes to `mRefreshKey`, replacement of `mAlarmList`, and mutation plus publication
     * of `mWorkFlowAlarm`, so these always change together.
     */
    private final Object refreshLock = new Object();

    /**
     * A single instance is mutated in place and re-posted, so observers receive the same object on
     * every update.
     */
    private final WorkFlowAlarm mWorkFlowAlarm = new WorkFlowAlarm();

    public final LiveDataSetDirect<WorkFlowAlarm> workFlowAlarm = new LiveDataSetDirect<>();

    /**
     * Replaced as a whole by `refresh`, never modified in place, so a reader holding the old
     * reference keeps a consistent list.
     */
    private List<PwModAlarmItem> mAlarmList = new ArrayList<>();

    /**
     * Per-device availability of TF-card and cloud recording; `tf` and `cloud` stay null until a
     * query returns a non-null answer, and the request flags mark a query that is still running.
     */
    public static class RecordSupport {
        @Getter
        private int deviceId;

        @Getter
        private Boolean tf;
        @Getter
        private Boolean cloud;

        @Getter
        private volatile boolean requestTf;
        @Getter
        private volatile boolean requestCloud;

        public RecordSupport(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setCloud(Boolean cloud) {
            this.cloud = cloud;
        }

        public void setRequestCloud(boolean requestCloud) {
            this.requestCloud = requestCloud;
        }

        public void setRequestTf(boolean requestTf) {
            this.requestTf = requestTf;
        }

        public void setTf(Boolean tf) {
            this.tf = tf;
        }

        @Override
        public String toString() {
            return "RecordSupport{" +
                    "deviceId=" + deviceId +
                    ", tf=" + tf +
                    ", cloud=" + cloud +
                    ", requestTf=" + requestTf +
                    ", requestCloud=" + requestCloud +
                    '}';
        }
    }

    /**
     * Records are created at most once per device id in `getTfAndCloudAsync` and are never removed
     * here.
     */
    private final Map<Integer, RecordSupport> mSupportMap = new ConcurrentHashMap<>();

    public final LiveDataSetDirect<RecordSupport> mLiveDataRecordSupport = new LiveDataSetDirect<>();


    private static final String TAG = "VmAlarmList";
    private int mAlarmFilter = ConstantSupportAlarmType.ALL;


    public VmAlarmList(@NonNull Application application) {
        super(application);

        // The `deviceId` and `alarmTime` fields start at zero, so a non-zero selected id always
        // counts as a change in `start` and triggers the first refresh.
        int selectDeviceId = selectDevice(application);
        LogUtil.logFormat("[%s]selectDevice() return deviceId=%d", TAG, selectDeviceId);

        start(selectDeviceId, System.currentTimeMillis());
    }

    /**
     * For device 5 the key is "5_" followed by `AlarmTimeKeyUtil`'s key for the time, so two times
     * that map to the same key share one refresh.
     */
    private String genRefreshKey(int deviceId, long alarmTime) {
        return deviceId + "_" + AlarmTimeKeyUtil.toKeyString(alarmTime);
    }

    /**
     * @param type ,如果type = 127,返回原有列表
     */
    public List<PwModAlarmItem> filter(int type) {
        // Returns the stored list itself rather than a copy, so changes made by the caller would
        // affect it.
        if (type == ConstantSupportAlarmType.ALL) {
            return mAlarmList;
        }

        // Other types keep only items whose alarm type equals `type` exactly; if nothing matches,
        // the result is a new empty list.
        List<PwModAlarmItem> list = new ArrayList<>();
        for (PwModAlarmItem item : mAlarmList) {
            if (item.getAlarmType() == type) {
                list.add(item);
            }
        }
        return list;
    }

    public RecordSupport getRecordSupport(int deviceId) {
        return mSupportMap.get(deviceId);
    }


    public void getTfAndCloudAsync(int deviceId) {
        LogUtil.debug("[VmAlarmList]getTfAndCloudAsync() called with: deviceId = [" + deviceId + "]");
        // Double-checked creation under the map's lock, so concurrent callers for the same id end
        // up sharing one record and its request flags.
        RecordSupport recordSupport = mSupportMap.get(deviceId);
        if (recordSupport == null) {
            synchronized (mSupportMap) {
                recordSupport = mSupportMap.get(deviceId);
                if (recordSupport == null) {
                    recordSupport = new RecordSupport(deviceId);
                    mSupportMap.put(deviceId, recordSupport);
                }
            }
        }

        // 判断卡
        if (!recordSupport.isRequestTf()) {
            // The flag is set before the task is submitted, so a repeat call while the query runs
            // does not start a second one; the task clears it even when the result is null, and a
            // null result leaves the previous `tf` value in place.
            recordSupport.setRequestTf(true);
            RecordSupport finalRecordSupport = recordSupport;
            ThreadExeUtil.execGlobal("GetTfCard", new Runnable() {
                @Override
                public void run() {
                    // 获取内存卡是否存在
                    Boolean tf = PwSdkManager.getInstance().checkTfCardAvailable(deviceId);
                    if (tf != null) {
                        finalRecordSupport.setTf(tf);
                    }
                    finalRecordSupport.setRequestTf(false);
                }
            });
        }

        // 判断购买云服务
        if (!recordSupport.isRequestCloud()) {
            recordSupport.setRequestCloud(true);
            final RecordSupport finalRecordSupport = recordSupport;
            ThreadExeUtil.execGlobal("GetCloudOrder", new Runnable() {
                @Override
                public void run() {
                    // The cached answer is applied first, so readers get a value quickly; the live
                    // query then overwrites it only if it returns non-null.
                    Boolean cache = PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(deviceId);
                    if (cache != null) {
                        finalRecordSupport.setCloud(cache);
                    }

                    Boolean cloud = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
                    if (cloud != null) {
                        finalRecordSupport.setCloud(cloud);
                    }

                    finalRecordSupport.setRequestCloud(false);
                }
            });
        }
    }


    public void refresh() {
        // Copies the fields so the background work uses the values from call time even if `start`
        // changes them later.
        final int deviceId = this.deviceId;
        final long alarmTime = this.alarmTime;

        LogUtil.debug("[VmAlarmList]refresh() called with:dev=[" + deviceId + "], time = [" + TimeFormatUtil.format(alarmTime) + "]");
        // An invalid device or time clears the key, so any refresh still running fails its key
        // check and discards its result; an empty list with state 0 is then published.
        if (deviceId == 0 || alarmTime <= 0) {
            synchronized (refreshLock) {
                mRefreshKey = null;
                mAlarmList = new ArrayList<>();
                mWorkFlowAlarm.setDeviceId(deviceId);
                mWorkFlowAlarm.setAlarmDate(alarmTime);
                mWorkFlowAlarm.setCurrentState(0);
                workFlowAlarm.setValueDirect(mWorkFlowAlarm);
            }
            return;
        }

        // region 1. 获取当前时间对应的 deviceId 是否支持卡和云
        getTfAndCloudAsync(deviceId);
        // endregion

        String refreshKey = genRefreshKey(deviceId, alarmTime);
        synchronized (refreshLock) {
            // A refresh for the same key is already running, so this call adds nothing; because
            // the key is cleared on completion, a later call with the same key runs again.
            if (TextUtils.equals(refreshKey, mRefreshKey)) {
                return;
            }
            mRefreshKey = refreshKey;
            mWorkFlowAlarm.setDeviceId(deviceId);
            mWorkFlowAlarm.setAlarmDate(alarmTime);
            // State 1 marks loading; it returns to 0 when results are published or when the
            // device/time is invalid.
            mWorkFlowAlarm.setCurrentState(1);
            workFlowAlarm.setValueDirect(mWorkFlowAlarm);
        }


        if (GlobalBuildConfig.support_picture_alarm) { // 先下载当前alarmtime的图片列表,并不是最新图片列表
            // Runs on the calling thread, before the background index fetch is queued.
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, alarmTime);
        }

        ThreadExeUtil.execGlobal("AlarmListRefresh", new Runnable() {
            @Override
            public void run() {
                PwModAlarmIndex tfAlarmIndex;
                PwModAlarmIndex cloudAlarmIndex;

                // Slot 0 holds the TF index and slot 1 the cloud index; the latch of 2 lets this
                // task wait until both fetch tasks have counted down.
                PwModAlarmIndex[] indexes = new PwModAlarmIndex[2];
                CountDownLatch countDownLatch = new CountDownLatch(2);
                ThreadExeUtil.execGlobal("GetTfIndex", new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex tfAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(deviceId, alarmTime);
                        synchronized (indexes) {
                            indexes[0] = tfAlarmIndex;
                        }

                        countDownLatch.countDown();
                    }
                });

                ThreadExeUtil.execGlobal("GetCloudIndex", new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex cloudAlarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, alarmTime);

                        synchronized (indexes) {
                            indexes[1] = cloudAlarmIndex;
                        }
                        countDownLatch.countDown();
                    }
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // After an interrupt the code goes on with whatever slots are filled, so
                    // either index may still be null.
                    e.printStackTrace();
                    LogUtil.error("[VmAlarmList]refresh dev=[" + deviceId + "] wait interrupted.", e);
                }

                tfAlarmIndex = indexes[0];
                cloudAlarmIndex = indexes[1];

                if (!TextUtils.equals(refreshKey, mRefreshKey)) { // 防止并发调用刷新导致错误
                    return;
                }

                // Merges the TF and cloud indexes into one list of alarm items.
                List<PwModAlarmItem> alarmList = AlarmIndexUtil.transform(tfAlarmIndex, cloudAlarmIndex);

                if (!TextUtils.equals(refreshKey, mRefreshKey)) { // 防止并发调用刷新导致错误
                    return;
                }

                synchronized (refreshLock) {
                    // The final check is made under the lock, so comparing the key and publishing
                    // happen atomically with respect to `refresh` and `setAlarmFilter`.
                    if (!TextUtils.equals(refreshKey, mRefreshKey)) { // 防止并发调用刷新导致错误
                        return;
                    }
                    mAlarmList = alarmList;
                    mWorkFlowAlarm.setCurrentState(0);
                    workFlowAlarm.setValueDirect(mWorkFlowAlarm);
                    // Clearing the key marks this refresh done, so a later refresh for the same
                    // device and time is not skipped.
                    mRefreshKey = null;
                }
                LogRecorder.record("[VmAlarmList]refresh end.dev=[" + deviceId + "] time=[" + alarmTime + "], alarmList.size = " + alarmList.size());
            }
        });
    }

    /**
     * 获取初始化数据，选择需要加载的设备
     */
    public int selectDevice(Context context) {
        // Fallback order: the saved last-alarm device if it resolves to a `PwDevice` that is not
        // shared; then the first unshared device with a non-zero id; then the first own NVR
        // device; otherwise 0.
        int deviceId = 0;

        // 优先使用config获取到的设备
        ModelBizLastAlarm lastAlarm = BizSpConfig.getLastAlarm(context);
        if (lastAlarm != null) {
            deviceId = lastAlarm.getDeviceId();
            LogUtil.logFormat("[%s]selectDevice() modelBizLastAlarm.getDeviceId()=%d", TAG, deviceId);
        }
        // 判断选择的deviceId是否有效
        if (deviceId != 0) {
            PwDeviceBase device = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
            // The `instanceof` test also rejects a null lookup result.
            if (device instanceof PwDevice && !((PwDevice) device).isShared()) {
                return deviceId;
            }
        }

        // 选择第一个非分享的ipc设备
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        LogUtil.logFormat("[%s]selectDevice() deviceList.size()=%d", TAG, deviceList.size());
        for (PwDevice device : deviceList) {
            if (!device.isShared() && device.getDeviceId() != 0) {
                return device.getDeviceId();
            }
        }

        // 查询NVR设备
        PwDevice firstOwnDevice = DataRepoDeviceNVR.getInstance().getFirstOwnDevice();
        if (firstOwnDevice != null) {
            LogUtil.logFormat("[%s]selectDevice() nvr device", TAG);
            return firstOwnDevice.getDeviceId();
        }

        return 0;
    }

    public void setAlarmFilter(int filter) {
        LogUtil.debug("[VmAlarmList]setAlarmFilter() filter = [" + filter + "],lastFilter=[" + mAlarmFilter + "]");
        // Setting the current filter again does nothing; otherwise only the workflow's filter is
        // updated and re-posted, and `mAlarmList` is left as it is.
        if (filter == mAlarmFilter) {
            return;
        }
        mAlarmFilter = filter;
        synchronized (refreshLock) {
            mWorkFlowAlarm.setAlarmFilter(filter);
            workFlowAlarm.setValueDirect(mWorkFlowAlarm);
        }
    }

    /**
     * 调用刷新，用于选择了新的设备，或者时间发生变化等
     */
    public void start(int deviceId, long alarmTime) {
        boolean change = false;
        // A change means a new device id, or the same device with a time that
        // `TimeFormatUtil.isSameTime` does not match.
        if (deviceId != this.deviceId) { // 设备id发生更新
            change = true;
        } else {
            if (!TimeFormatUtil.isSameTime(this.alarmTime, alarmTime)) {
                change = true;
            }
        }

        // The fields are stored even when nothing changed, so a later `refresh` uses the newest
        // time value.
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        LogUtil.debug("[VmAlarmList]start() dev=[" + deviceId + "], time = [" + TimeFormatUtil.format(alarmTime) + "]");
        if (!change) { // 没有更改就不执行刷新操作
            return;
        }

        // Only non-zero ids are saved, which is what `selectDevice` prefers on the next launch.
        if (deviceId != 0) { // 非零，存入配置
            ModelBizLastAlarm setting = new ModelBizLastAlarm();
            setting.setDeviceId(deviceId);
            BizSpConfig.setLastAlarm(getApplication(), setting);
        }

        // `refresh` calls this again for a non-zero device, but each query that is still running
        // is skipped because its request flag is set; for device 0 this still creates a record
        // keyed 0.
        getTfAndCloudAsync(deviceId);
        refresh();
    }

}
