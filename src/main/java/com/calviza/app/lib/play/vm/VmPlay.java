/*
 * Drives live video playback for one selected camera, or for a list of cameras in split mode, and
 * exposes device state to the screen through many LiveData fields. A media subscriber registered
 * in the constructor receives stream callbacks (first frame, bit rate, frame size, stream time,
 * SEI reports) and turns those for the current device into posts; onCleared unregisters it.
 * initData selects the device, and changeDeviceAndReset then resets the stream indicators and
 * starts background queries for lights, zoom, night vision, PTZ and sensor state, several of which
 * re-check mDeviceId before posting. Players run on the play manager's work thread in the order
 * setupStreamHandler, startRealPlay, stopRealPlay, releaseStreamHandler, over the ids in
 * mDeviceList.
 */
package com.calviza.app.lib.play.vm;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.list.ListFormatUtil;
import common.util.core.time.TimeFormatUtil;
import support.data.model.device.result.DeviceResult;
import base.util.common.reflect.ReflectUtil;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calviza.app.lib.play.NightVisionUtils;
import com.calviza.app.lib.play.geometry.Bounds;
import com.calviza.app.lib.play.geometry.GridCell;
import com.pw.app.ipcpro.request.registry.TaskClassRegistry;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.MkvUtil;
import com.pw.sdk.android.ext.utils.NVRDeviceUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowBase;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.pw.sdk.core.jni.IpcSwitchSensor;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.model.PwMultiLensZoom;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sqlite.util.SqliteConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

/**
 * Per-device caches keyed by device id (sparse arrays and concurrent maps) keep values across
 * device switches, while mDeviceId decides which device's values reach the LiveData fields.
 */
public class VmPlay extends AndroidViewModel {
    /**
     * Posted to LiveDataError by changeDeviceAndReset when an online id resolves neither to a
     * camera nor to an NVR with a first device.
     */
    public static final int ERR_DEVICE_NULL = 1;
    /**
     * Year prefixes that setCurrentStreamTime rejects: a stream time whose formatted text starts
     * with either one is dropped before it reaches mLiveDataStreamTime.
     */
    public static final String INVALID_TIME_YEAR = "1970";
    public static final String INVALID_TIME_YEAR1 = "2017";
    /**
     * Thread-name prefix for tasks started by requestGetTask, followed by the task key, so key
     * 2002 gives the prefix plus "2002".
     */
    public static final String PREFIX_THREAD = "PW-TASK-";
    private static final String TAG = "VmPlay ";
    public LiveDataSetDirect<Boolean> liveDataShowRelogin;
    public LiveDataSetDirect<List<PwModAlarmZone>> liveDataAlarmZones = new LiveDataSetDirect<>();

    /**
     * Cleared on every first frame and set once setCurrentStreamTime writes a delay record, so at
     * most one delay record is inserted per first frame.
     */
    private volatile boolean mStreamDelayEventRecorded = false;
    public volatile boolean mResReleased = false;
    public boolean isSeverArrow = false;
    public double AiProbability = 0;
    /**
     * Futures from requestGetTask keyed by task key; an entry is replaced only when its future is
     * done, so at most one task per key runs at a time.
     */
    private final ConcurrentMap<Integer, Future> deviceTask = new ConcurrentHashMap<>();
    public LiveDataSetDirect<Integer> liveDataDirectionPtz = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Integer> mStreamBps = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> rotation = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Integer> mStreamDefinition = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> mLiveDataRecordState = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Long> liveDataTimelineTime = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Boolean> mLiveDataVoiceEnable = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> mLiveDataAlarmShow = new LiveDataSetDirect<>();

    private LiveDataSetDirect<Boolean> mLiveDataPipDisplay = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> callTimeLimit = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> extraState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> isMoveTraceEnable = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataLinkageState = new LiveDataSetDirect<>();

    private LiveDataSetDirect<Boolean> mLiveDataStreamSecurity = new LiveDataSetDirect<>();

    public LiveDataSetDirect<PwModLedState> ledState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModelCommonVectorInt2> liveDataPanTilt = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModPtzGuard> liveDataPtzGuard = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Integer> liveDataTalkData = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Integer> liveDataVolumeData = new LiveDataSetDirect<>();

    public LiveDataSetDirect<PwModLedState> liveDataLed = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModNightVisionInfo> liveDataNightVision = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModSmartModeNightVision> liveDataNightVisionSmartMode = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModWhiteLightOnTime> liveDataSuperNightVisionEnhance = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModLedStateD> liveDataLedD = new LiveDataSetDirect<>();
    /**
     * 查看回放停止录像
     */
    public LiveDataSetDirect<Integer> liveDataSwitchPlayBackStopRecord = new LiveDataSetDirect<>();
    /**
     * 判断是否拦截返回键
     */
    public LiveDataSetDirect<Boolean> liveDataOnPressBack = new LiveDataSetDirect<>();

    private LiveDataSetDirect<Boolean> mLiveDataSplitMode = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceId = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataNeedResetZoom = new LiveDataSetDirect<>();
    /**
     * Last stream-security flag reported per device; isStreamSecurity returns null for a device
     * with no report yet.
     */
    private SparseBooleanArray mStreamSecurity = new SparseBooleanArray();
    /**
     * Picture-in-picture choice per device, written by setPipDisplay under the current mDeviceId
     * and read back with a type-based default when a device is selected.
     */
    private SparseBooleanArray mPipDisplay = new SparseBooleanArray();
    /**
     * One reusable vector per device; onStreamPanTilt mutates it in place, so observers of
     * liveDataPanTilt receive the same object each time.
     */
    private SparseArray<PwModelCommonVectorInt2> mPanTilts = new SparseArray<>();

    /***
     * 对焦
     */
    public final LiveDataSetDirect<Integer> liveDataMotorFocus = new LiveDataSetDirect<>();
    /**
     * 请求statistic成功后的回调;
     */
    public LiveDataSetDirect<DeviceResult<ResponseObject>> liveDataLowPowerDeviceStatistic = new LiveDataSetDirect<>();
    /***
     * 监听电池百分比
     */
    public LiveDataSetDirect<DeviceResult<ResponseObject>> liveDataModelStateLowBattery = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataGroupChanged = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataZoomLevel = new LiveDataSetDirect<>();
    /**
     * 接收到解码相关的信息
     */
    public LiveDataSetDirect<Boolean> liveDataDecodeSlow = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataZoomAndScreenScaled = new LiveDataSetDirect<>();

    public LiveDataSetDirect<int[]> liveDataRecordAutoStop = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Bounds> liveDataVideoFrameSize = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<GridCell> liveDataVideoFirstFrame = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataUsingCountPlay = new LiveDataSetDirect<>();

    /**
     * Set in initData from the device resolved there.
     */
    boolean isSupportPtzSpeed;
    private int mDeviceId;
    private PwDeviceGroup mGroup;
    private PwSdkPlayerBind playerBind;
    /**
     * Set when the stream moves from definition 0 to 1 on its own; cleared when the current device
     * starts real play or through setAutoSd.
     */
    private boolean mAutoSd;
    /**
     * Elapsed-realtime stamp from initData or resetStartPlayTime; onPlayStopBySdk measures the
     * internet-mode replay window from it.
     */
    private volatile long mLastInitTime;
    /**
     * Frame size per device, cached only for stream 0; other streams still reach
     * liveDataVideoFrameSize but are not stored here.
     */
    private ConcurrentHashMap<Integer, Bounds> mVideoFrameSizeMap = new ConcurrentHashMap<>();

    /**
     * Sensor id per device, filled by getIpcSensorAsync and onSensorChanged; observers of
     * liveDataSensorGet receive only the device id and read the sensor through getIpcSensorId.
     */
    private final Map<Integer, Integer> mDeviceSensorIdMap = new ConcurrentHashMap<>();
    /**
     * 监听获取deviceId之后的sensorId
     */
    public final LiveDataSetDirect<Integer> liveDataSensorGet = new LiveDataSetDirect<>();
    /**
     * 监听设置sensorId
     */
    public final LiveDataSetDirect<IpcSensorSet> liveDataSensorSet = new LiveDataSetDirect<>();
    /**
     * Reset to 0 by initLastStreamTime on start and on each first frame; otherwise changed only
     * through setLastStreamTime.
     */
    private volatile long lastStreamTime;

    /**
     * Created lazily in changeDeviceAndReset for low-power devices and kept across device switches
     * until cancelLowpowerDeviceTimer cancels and nulls it.
     */
    private Timer lowpowerDeviceBatteryTimer;

    public int nvMode;
    public int nvSubMode;
    /**
     * 监听跳转到云回放的请求
     */
    public final LiveDataSetDirect<ToCloudOrderList> liveDataToCloudVideoList = new LiveDataSetDirect<>();
    /**
     * 监听返回的指令需要跳转到回放界面
     */
    public final LiveDataSetDirect<Boolean> liveDataToPlayback = new LiveDataSetDirect<>();
    /**
     * 超强夜视推送购买
     */
    public final LiveDataSetDirect<Integer> liveDataNvEnhanceBuyInvite = new LiveDataSetDirect<>();
    /**
     * sei当前sd卡
     */
    public final LiveDataSetDirect<Integer> liveDataSeiTfState = new LiveDataSetDirect<>();
    /**
     * sei标定
     */
    public final LiveDataSetDirect<Integer> liveDataSeiCalibration = new LiveDataSetDirect<>();
    /**
     * 监听single mlz 改变
     */
    public final LiveDataSetDirect<PwMultiLensZoom> liveDataMultiLensZoom = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<String> liveDataFirmware = new LiveDataSetDirect<>();
    /**
     * 监听设备的App版本检查，是否是最新的
     */
    public final LiveDataSetDirect<Boolean> liveDataDeviceAppUpgrade = new LiveDataSetDirect<>();
    /**
     * Defaults to 1; when a mono gun-ball device delivers its first frame in real play and this
     * differs from 1, the sensor is switched to this value.
     */
    private volatile int mMonoGunballLastLiveSensor = 1;
    /**
     * 按位记录每个设备已收到首帧的通道
     */
    private final SparseIntArray mDeviceReceivedMap = new SparseIntArray();
    /**
     * Last positive zoom level per device from requestGetNewZoomLevelAsync or sendSetNewZoomLevel;
     * getMultiLensZoomValue returns 0 for a device with no entry.
     */
    public final SparseIntArray mMultiLensZoomMap = new SparseIntArray();
    /**
     * 记录每个设备收到首帧的时间
     */
    private final ConcurrentHashMap<Integer, Long> mDeviceReceiveTimeMap = new ConcurrentHashMap<>();
    /**
     * Maps a task key to the LiveData handed to that task's constructor in requestGetTask; keys
     * without an entry get null. The two LiveData fields are declared above this one, so they are
     * already assigned when this initializer runs.
     */
    private final Map<Integer, LiveDataSetDirect> mapLiveData = new HashMap<Integer, LiveDataSetDirect>() {{
        put(2002, liveDataModelStateLowBattery);
        put(2007, liveDataLowPowerDeviceStatistic);
    }};
    /**
     * 是否显示报警区域
     */
    private boolean isShowAlarmZone = false;
    private Application mApplication;
    private PwDevice device;
    private boolean mSplitMode;
    /**
     * Set by onLocalAreaNetworkRealPlay for the current device and cleared by onLocalPlayStop and
     * initData; while set, stops reported by the SDK restart real play at once.
     */
    private boolean mLocalAreaNetworkRealPlay;
    private boolean mSupportLightIntegrate;
    /**
     * Written by requestLinkageState from whichever query path succeeds; keeps its previous value
     * when the query fails.
     */
    public int mAutoCalibrate;
    public int mMonoPtzScreen;
    /**
     * Receives media callbacks for every device; most handlers cache per-device data and forward
     * to LiveData only when the device id equals mDeviceId. It reads liveDataWanVideoOutTime and
     * liveDataLocalPlayStop, declared further down, only inside callbacks, and it is registered in
     * the constructor after every field initializer has run.
     */
    private PwSdkCb.PwMediaSubscriber mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {

        @Override
        public void onDecodeSlow(int dev) {
            liveDataDecodeSlow.postValue(true);
        }

        @Override
        public void onStreamConnect(int dev) {
        }

        @Override
        public void onFirstFramePacket(int devId, int channelId) {
            // A new first frame restarts delay tracking: the delay-record flag and the last stream
            // time are both cleared.
            mStreamDelayEventRecorded = false;
            initLastStreamTime();
            // Sets bit channelId in the device's received mask: channel 2 on a mask of 1 gives 1 |
            // 4 = 5. getDeviceFrameReceived reads this mask, and starting, stopping and resetPlay
            // delete it.
            synchronized (mDeviceReceivedMap) {
                int channel = mDeviceReceivedMap.get(devId);
                channel |= (1 << channelId);
                mDeviceReceivedMap.put(devId, channel);
            }
            long now = System.currentTimeMillis();
            // Timestamp used by onSeiNightVision to ignore night-vision reports in the first 2000
            // ms after a first frame.
            mDeviceReceiveTimeMap.put(devId, now);
            liveDataVideoFirstFrame.postValue(new GridCell(devId, channelId));
            if (devId == mDeviceId) {
                // Only the current device's first frame is reported to the shared play repository,
                // with its channel.
                DataRepoPlay.getInstance().notifyStreamGet(channelId);
            }
            // Play type 1 is the state changePlayDevices treats as real play; only then is a mono
            // gun-ball device moved from sensor 1 back to the last live sensor.
            if (getPlayType() == 1) {
                PwDevice device = DeviceManager.getDataSource().getDevice(devId);
                if (device != null && device.isSupportMonoGunBall()) {
                    if (mMonoGunballLastLiveSensor != 1) {
                        DebugLogger.log("[VmPlay ]onFirstFramePacket dev=[" + devId + "]change sensorId to [" + mMonoGunballLastLiveSensor + "]");
                        setIpcSensorAsync(devId, 1, mMonoGunballLastLiveSensor);
                    }
                }
            }
        }

        @Override
        public void onVideoFramePacket(int dev) {
        }

        @Override
        public void onPlayStop(int devId) {
            if (devId == mDeviceId) {
                DataRepoPlay.getInstance().notifyStreamState(11);
            }
        }

        @Override
        public void onStreamBps(int devId, int bps) {
            // Bit rate is shown only for the current device; reports for other devices are
            // dropped.
            if (mDeviceId != devId) {
                return;
            }
            mStreamBps.postValue(bps);
        }

        @Override
        public void onFrameSizeChanged(int devId, int streamId, int w, int h) {
            Bounds bounds = new Bounds(devId, streamId, w, h);
            if (streamId == 0) {
                mVideoFrameSizeMap.put(devId, bounds);
            }
            if (devId == mDeviceId) {
                liveDataVideoFrameSize.postValue(bounds);
            }
        }

        @Override
        public void onStreamSecurity(int devId, boolean secure) {
            mStreamSecurity.put(devId, secure);
            if (mDeviceId == devId) {
                mLiveDataStreamSecurity.postValue(secure);
            }
        }

        @Override
        public void onStreamDisconnect(int devId) {
            // A disconnect shows a rate of 0 for the current device; the cached per-device values
            // are left unchanged.
            if (mDeviceId == devId) {
                mStreamBps.postValue(0);
            }
        }

        @Override
        public void onRecordStop(int devId, int streamId, boolean autoStop) {
            super.onRecordStop(devId, streamId, autoStop);
            // Only automatic stops are forwarded, as the two-element array {devId, streamId}.
            if (autoStop) {
                liveDataRecordAutoStop.postValue(new int[]{devId, streamId});
            }
        }

        @Override
        public void onStreamTime(int devId, int streamId, long time) {
            super.onStreamTime(devId, streamId, time);
            // Passes silence true through to dispatch on mLiveDataStreamTime in
            // setCurrentStreamTime.
            if (devId == mDeviceId) {
                setCurrentStreamTime(devId, time, true);
            }
        }

        @Override
        public void onStreamPanTilt(int devId, int pan, int tilt) {
            PwModelCommonVectorInt2 vector;
            // Lookup and insertion are done under the lock, but the pan and tilt writes that
            // follow are not.
            synchronized (mPanTilts) {
                vector = mPanTilts.get(devId);
                if (vector == null) {
                    vector = new PwModelCommonVectorInt2();
                    mPanTilts.put(devId, vector);
                }
            }
            vector.setV0(pan);
            vector.setV1(tilt);
            if (mDeviceId == devId) {
                liveDataPanTilt.postValue(vector);
            }
        }

        @Override
        public void onSecurityErr(int dev) {
            // The toast is shown for any device; only the current device's play is stopped.
            ToastUtil.show(getApplication(), R.string.file_locked);
            if (mDeviceId == dev) {
                stopPlay();
            }
        }

        @Override
        public void onPlayStopBySdk(int devId) {
            super.onPlayStopBySdk(devId);
            int playType = PwPlayManager.getInstance().getPlayType(devId);
            LogUtil.info("[VmPlay ]onPlayStopBySdk() dev = [" + devId + "], playType=" + playType);
            // Only real-play stops (type 1) are handled; stops in other play types are left as
            // they are.
            if (playType != 1) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // On a LAN connection or in local mode the stream restarts at once, with no time
            // limit.
            if (mLocalAreaNetworkRealPlay || isLocalMode()) {
                PwPlayManager.getInstance().restartRealPlay(devId);
                return;
            }
            //互联网模式下，计时四分半
            boolean restartRealPlay = now - mLastInitTime <= 270000;
            if (restartRealPlay) {
                PwPlayManager.getInstance().restartRealPlay(devId);
            } else {
                liveDataWanVideoOutTime.postValue(true);
            }
        }

        @Override
        public void onLocalPlayStop(int dev) {
            super.onLocalPlayStop(dev);
            LogUtil.info("[VmPlay ]onLocalPlayStop() dev = [" + dev + "]");
            // The flag is cleared for any device, although onLocalAreaNetworkRealPlay sets it only
            // for the current one.
            mLocalAreaNetworkRealPlay = false;
            // The one-second sleep runs on a global worker thread, so the callback itself returns
            // at once.
            ThreadExeUtil.execGlobal("LocalPlayStop", new Runnable() {
                @Override
                public void run() {
                    //延迟一秒后发送通知。
                    ThreadExeUtil.sleep(1000);
                    liveDataLocalPlayStop.postValue(true);
                }
            });
        }

        @Override
        public void onLocalAreaNetworkRealPlay(int dev) {
            super.onLocalAreaNetworkRealPlay(dev);
            if (dev == mDeviceId) {
                LogUtil.info("[VmPlay ]onLocalAreaNetworkRealPlay() dev = [" + dev + "]");
                mLocalAreaNetworkRealPlay = true;
            }
        }

        @Override
        public void onNewDefinition(int dev, int definitionOld, int definitionNew) {
            LogUtil.info("[VmPlay ]onNewDefinition() called with: deviceId = [" + dev + "], oldDefinition = [" + definitionOld + "], newDefinition = [" + definitionNew + "]");
            // Only a change from definition 0 to 1 sets mAutoSd; startRealPlay clears it for the
            // current device.
            if (definitionOld == 0 && definitionNew == 1) {
                mAutoSd = true;
            }
        }

        @Override
        public void onSeiCalibration(int devId, int sensorId, int status) {
            super.onSeiCalibration(devId, sensorId, status);
            if (devId == mDeviceId) {
                // A nonzero status in real play is forwarded only when the device is known and has
                // a gun-ball, vertical, tilt, pan or rotate capability.
                if (status != 0 && getPlayType() == 1) {
                    PwDevice info = DeviceManager.getDataSource().getDevice(devId);
                    if (info == null) {
                        LogUtil.info("[VmPlay ]onSeiCalibration() dev = [" + devId + "], value = [" + status + "] info is null.");
                        return;
                    }
                    if (info.isSupportGunBall() || info.isVer() || info.isTilt() || info.isPan() || info.isSupportRotate()) {
                        liveDataSeiCalibration.postValue(status);
                    }
                }
            }
        }

        @Override
        public void onSensorChanged(int devId, int newId, int previous) {
            super.onSensorChanged(devId, newId, previous);
            LogUtil.info("[VmPlay ]onSensorChanged() called with: deviceId = [" + devId + "], sensorId = [" + newId + "], oldSensorId = [" + previous + "]");
            // The sensor id is cached for every device, so a later switch to that device can read
            // it through getIpcSensorId.
            mDeviceSensorIdMap.put(devId, newId);
            if (devId == mDeviceId) {
                liveDataSensorGet.postValue(devId);
            }
        }

        @Override
        public void onSeiTfState(int devId, int tfId, int tfStatus) {
            super.onSeiTfState(devId, tfId, tfStatus);
            if (devId == mDeviceId) {
                // A status of 0 is never forwarded.
                if (tfStatus != 0) {
                    liveDataSeiTfState.postValue(tfStatus);
                }
            }
        }

        @Override
        public void onSeiNightVision(int devId, int tfId, int nvStatus) {
            super.onSeiNightVision(devId, tfId, nvStatus);
            if (devId == mDeviceId) {
                // A purchase invite passes a chain of gates: status 1 in real play, at least 2000
                // ms since the first frame (absolute difference), device known and not shared, no
                // built-in super night vision, and mono gun-ball support.
                if (nvStatus == 1 && getPlayType() == 1) {
                    long now = System.currentTimeMillis();
                    Long aLong = mDeviceReceiveTimeMap.get(devId);
                    if (aLong != null && Math.abs(now - aLong) >= 2000) {
                        PwDevice info = DeviceManager.getDataSource().getDevice(devId);
                        if (info == null) {
                            LogUtil.info("[VmPlay ]onSeiNightVision() dev = [" + devId + "], value = [" + nvStatus + "] info is null.");
                            return;
                        }
                        if (info.isShared()) {
                            return;
                        }
                        boolean support = info.isSupportSuperNightVision() || info.isSupportSuperNightVision_09();
                        if (!support) {
                            if (info.isSupportMonoGunBall()) {
                                ValueAddedServiceMsg msg = mVasNvMap.get(devId);
                                // End time is read as GMT+0. With no cached service record endTime
                                // is 0, so remain is negative and the invite is posted; an end
                                // time one hour ahead gives remain of about 3600000 and nothing is
                                // posted.
                                long endTime = msg != null ? PwModPwTime.toTimeInMillis(msg.getEndPwTime(), TimeZone.getTimeZone("GMT+0")) : 0;
                                long remain = endTime - System.currentTimeMillis();
                                LogUtil.warn("[VmPlay ]onSeiNightVision() dev = [" + devId + "], chn = [" + tfId + "], value = [" + nvStatus + "], remain = [" + remain + "]");
                                if (remain <= 0) {
                                    liveDataNvEnhanceBuyInvite.postValue(nvStatus);
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    public LiveDataSetDirect<Boolean> liveDataWanVideoOutTime = new LiveDataSetDirect<>();
    /**
     * 监听局域网视频链接断开
     */
    public LiveDataSetDirect<Boolean> liveDataLocalPlayStop = new LiveDataSetDirect<>();
    /**
     * 无设备监听
     */
    public LiveDataSetDirect<Integer> LiveDataError = new LiveDataSetDirect<>();
    /**
     * Value-added service record per device, fetched in changeDeviceAndReset for devices without
     * built-in super night vision and read by onSeiNightVision.
     */
    private final ConcurrentHashMap<Integer, ValueAddedServiceMsg> mVasNvMap = new ConcurrentHashMap<>();
    /**
     * Chosen per device in changeDeviceAndReset and read by requestLinkageState to pick the query
     * path.
     */
    private boolean mUseApiV2 = false;
    /**
     * Read once in the constructor; isLocalMode returns this cached value.
     */
    private final boolean mLocalMode;
    private int zoomPtz;
    private int ptzChannelId;
    public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataGetPtz1Speed = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataGetPtz2Speed = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataSetPtzSpeed = new LiveDataSetDirect<>();
    /**
     * Holds only the latest get or set speed task; cancelPtzSpeedExecFuture cancels that one.
     */
    Future<Boolean> ptzSpeedExecFuture;
    /**
     * Multi-channel ids.
     */
    private List<Integer> mDeviceList = new ArrayList<>();
    private boolean mDragTipShowed = false;
    private int mLastPtzChannelId;
    ResetZoomListener zoomListener;
    /**
     * 保留上一次zoom的倍数
     */
    private float mZoomTimes;

    /**
     * The subscriber is registered last, after mLocalMode and the light flag are read; onCleared
     * is where it is unregistered.
     */
    public VmPlay(@NonNull Application application) {
        super(application);
        liveDataShowRelogin = new LiveDataSetDirect<>();
        mApplication = application;
        mLocalMode = PwSdk.PwModuleSystem.isLocalMode();
        mSupportLightIntegrate = GlobalBuildConfig.support_light_integrate;
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
    }

    /**
     * Writes a capture of the given sensor to the thumbnail path for the signed-in user's folder,
     * device and sensor; returns the capture result, which setIpcSensorSync does not use.
     */
    private boolean captureThumbnailWithSensor(int devId, int sensorId) {
        AppClient appClient = AppClient.getInstance(getApplication());
        String userFolder = appClient.getUserName();
        String thumbnailPath = BizFileUtil.getThumbnailFullPath(getApplication(), userFolder, devId, sensorId);
        return PwSdk.PwModuleMedia.capture(devId, sensorId, thumbnailPath, true, false);
    }


    /**
     * 切换设备
     *
     * @param param 当前设备参数
     */
    private void changeDeviceAndReset(int param) {
        boolean online = DeviceManager.getDataSource().isOnline(param);
        liveDataDeviceId.postValue(param);
        mLiveDataStreamSecurity.postValue(isStreamSecurity(param));
        mStreamBps.postValue(0);
        initDefinition(param);
        mLiveDataStreamTime.postValue(0L);
        // Record state is 2 when the device is recording, otherwise 0.
        mLiveDataRecordState.postValue(RepoManager.getRecordRepo().isRecording(param) ? 2 : 0);
        liveDataTimelineTime.postValue(0L);
        if (online) {
            setSelectDeviceAudioEnabled();
        }
        PwModelCommonVectorInt2 pwModelCommonVectorInt2;
        synchronized (mPanTilts) {
            pwModelCommonVectorInt2 = mPanTilts.get(param);
        }
        if (pwModelCommonVectorInt2 != null) {
            liveDataPanTilt.postValue(pwModelCommonVectorInt2);
        }
        if (!online) {
            return;
        }
        // Call limit and talk data are reset to 0 and -1 only for online devices.
        callTimeLimit.postValue(0);
        liveDataTalkData.postValue(-1);
        PwDeviceBase deviceBase = CameraAndNVRDeviceUtil.getCameraOrNVR(param);
        PwDevice device;
        if (deviceBase instanceof PwDevice) {
            device = (PwDevice) deviceBase;
        } else if (deviceBase instanceof PwDeviceNVR) {
            device = NVRDeviceUtil.getFirstDevice((PwDeviceNVR) deviceBase);
        } else {
            device = null;
        }
        if (device == null) {
            DebugLogger.logFormat("VmPlay : device is null. deviceId: %d", param);
            LiveDataError.postValue(ERR_DEVICE_NULL);
            return;
        }
        DebugLogger.logFormat("VmPlay : device is not null. deviceId: %d", param);
        // Default picture-in-picture is off for unit-gun devices and on for the others, unless a
        // value is already stored for this id.
        if (device.isUnitGun()) {
            //一体枪默认关闭小窗
            setPipDisplay(mPipDisplay.get(param, false));
        } else {
            setPipDisplay(mPipDisplay.get(param, true));
        }
        // Low-power devices that are not shared fetch both registered tasks once, then the battery
        // task (key 2002) every 2 * 60 * 1000 = 120000 ms, starting at once.
        if (device.isLowPower() && !device.isShared()) {
            requestGetTask(2002);
            requestGetTask(2007);
            // The timer object is reused; each scheduling here adds a task to it, and
            // cancelLowpowerDeviceTimer removes them.
            if (lowpowerDeviceBatteryTimer == null) {
                lowpowerDeviceBatteryTimer = new Timer("lowpowerDeviceBatteryTimer");
            }
            lowpowerDeviceBatteryTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    //电池信息需要定时轮询
                    requestGetTask(2002);
                }
            }, 0, 2 * 60 * 1000);
        }
        // API V2 is used only when linkage is disabled and isQuanZhi holds; the flag is reassigned
        // on every switch.
        if (device.isLinkageDisabled() && device.isQuanZhi()) {
            mUseApiV2 = true;
        } else {
            mUseApiV2 = false;
        }
        // Gun-ball devices that are not mono gun-ball get the linkage state; every other device
        // gets the move-trace switch.
        if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
            requestLinkageState(param);
        } else {
            requestTrace(param);
        }

        requestAiHuman(param);
        //获取白光策略
        requestGetLightWAsync(param);
        //获取云台触边回调
        liveDataPtzGuard.clear();
        // Preceded by a clear so the previous device's guard value is not shown while
        // getPtzGuardPoint runs.
        getPtzGuardPoint(param);
        getZoomLevelAsync(param, device);
        requestGetNewZoomLevelAsync(param, device);
        getLightAsync(param);
        // Night vision is queried only with light integration on, support reported and the device
        // not shared; the branches are tried in order, so super night vision wins over smart mode
        // and smart mode over the plain query.
        if (mSupportLightIntegrate && device.isSupportNightVision() && !device.isShared()) {
            //获取红外设置
            String firmware = getFirmwareFromCache(param);
            LogUtil.info("VmPlay " + " visionFirm " + firmware);
            if (device.isSupportSuperNightVision() || device.isSupportSuperNightVision_09()) {
                getSuperNightVisionStateAsync(param);
            } else if (device.isSupportSmartMode() || device.isQuanZhi()) {
                getNightVisionSmartModeAsync(param);
            } else {
                getNightVisionAsync(param);
            }
        }
        getFuncFeaturesAsync(param);
        getIpcSensorAsync(param, device);
        // The service record is fetched only for devices without built-in super night vision,
        // matching the check in onSeiNightVision; a null result leaves any earlier record in
        // place.
        if (!device.isSupportSuperNightVision() && !device.isSupportSuperNightVision_09()) {
            //vas查询是否超强夜视
            ThreadExeUtil.execGlobal("GetVasNightVision", new Runnable() {
                @Override
                public void run() {
                    ValueAddedServiceMsg valueAddedServiceInfo = PwSdkManager.getInstance().getValueAddedService(param, 2);
                    if (valueAddedServiceInfo != null) {
                        mVasNvMap.put(param, valueAddedServiceInfo);
                    }
                }
            });
        }
        // When called from initData, mDeviceId already equals param, because initData assigns it
        // first.
        if (GlobalBuildConfig.support_picture_alarm) {
            long now = System.currentTimeMillis();
            DataRepoAlarmPicture.refreshAlarmPictureIndex(mDeviceId, now);
        }

    }


    /**
     * Split mode defaults to definition 1, single view to 0.
     */
    private int getDefaultDefinition() {
        return mSplitMode ? 1 : 0;
    }

    /**
     * Fetches features only when the cache has none; the fetch result is not read here.
     */
    private void getFuncFeaturesAsync(int dev) {
        ThreadExeUtil.execGlobal("getFeature", new Runnable() {
            @Override
            public void run() {
                PwDeviceFuncFeatures funcFeatures = PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(dev);
                if (funcFeatures == null) {
                    PwSdkManager.getInstance().getDeviceFuncFeatures(dev);
                }
            }
        });
    }

    /**
     * Returns every id of the device's group, or just the device itself when it has no group.
     */
    private List<Integer> getGroupDeviceList(int deviceId) {
        List<Integer> deviceIds = new ArrayList<>();
        int currentGroupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(currentGroupId);
        if (group != null) {
            deviceIds.addAll(group.getDeviceIds());
        } else {
            deviceIds.add(deviceId);
        }
        return deviceIds;
    }

    /**
     * Only mono gun-ball devices are queried; a successful reply stores getSensorNum in
     * mDeviceSensorIdMap and notifies observers if the device is still selected.
     */
    private void getIpcSensorAsync(int dev, PwDevice device) {
        if (!device.isSupportMonoGunBall()) {
            return;
        }
        ThreadExeUtil.execGlobal("MonoGunballSensor", new Runnable() {
            @Override
            public void run() {
                ResponseObject restSwitchSensor = PwSdkManager.getInstance().getIpcSensor(dev);
                if (restSwitchSensor != null && restSwitchSensor.isSuc()) {
                    IpcSwitchSensor info = (IpcSwitchSensor) restSwitchSensor.getResponseObject0();
                    mDeviceSensorIdMap.put(dev, info.getSensorNum());
                    if (dev == mDeviceId) {
                        liveDataSensorGet.postValue(dev);
                    }
                }
            }
        });
    }

    /**
     * Tries up to three times and posts the first positive level; if all three reads return 0 or
     * less, nothing is posted.
     */
    private void getZoomLevelAsync(int dev, PwDevice device) {
        //获取zoom
        if (device.isSupportPhysicZoom()) {
            ThreadExeUtil.execGlobal("GetZoomLevel", new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 3; i++) {
                        final int zoomLevel = PwSdk.PwModuleDevice.getZoomLevel(dev);
                        if (zoomLevel > 0) {
                            liveDataZoomLevel.postValue(zoomLevel);
                            break;
                        }
                    }
                }
            });
        }
    }


    /**
     * A definition already posted takes priority over the split-mode default, so a posted 1 stays
     * 1 in single view. Nothing is sent for an offline device, and the worker drops the request if
     * another device was selected meanwhile.
     */
    private void initDefinition(int deviceId) {
        boolean deviceOnline = DeviceManager.getDataSource().isOnline(deviceId);
        int definition = getDefaultDefinition();
        if (mStreamDefinition != null && mStreamDefinition.getValue() != null) {
            definition = mStreamDefinition.getValue();
        }

        if (deviceOnline) {
            int finalDefinition = definition;
            ThreadExeUtil.execGlobal("InitDefinition", new Runnable() {
                @Override
                public void run() {
                    if (deviceId == mDeviceId) {
                        initStreamDefinition(finalDefinition);
                    }
                }
            });
        }
    }

    /**
     * The argument is a definition value and is forwarded unchanged.
     */
    private void initStreamDefinition(int deviceId) {
        onUserChangedDefinition(deviceId);
    }

    /**
     * True only in real play, per isSupportSplitMode.
     */
    private boolean isCurrentTypeSupportSplitMode() {
        return isSupportSplitMode(getPlayType());
    }


    /**
     * Skips the AI request when the cached firmware version lacks the ability; the result is not
     * read back here.
     */
    private void requestAiHuman(int deviceId) {

        String firmwareVersion = getFirmwareFromCache(deviceId);
        LogUtil.infoFormat("[%s]requestAiHuman() firmwareVersion=%s", TAG, firmwareVersion);
        boolean supportAiHuman = BizFirmwareAbility.isSupportAiHuman(firmwareVersion);
        if (!supportAiHuman) {
            return;
        }
        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
            }
        });

    }

    /**
     * Works on a copy of mDeviceList. Split mode starts each listed device on stream 1, single
     * view only mDeviceId on stream 0. Clearing the frame size first makes observers wait for
     * fresh sizes.
     */
    private void startRealPlay() {
        liveDataVideoFrameSize.clear();
        if (isSplitMode()) {
            List<Integer> deviceList = new ArrayList<>(mDeviceList);
            for (int ch : deviceList) {
                startRealPlay(ch, 1);
            }
        } else {
            startRealPlay(mDeviceId, 0);
        }
    }

    @NonNull
    public LiveDataSetDirect<Boolean> PipDisplayEvent() {
        return mLiveDataPipDisplay;
    }

    @NonNull
    public LiveDataSetDirect<List<PwModAlarmZone>> alarmZonesEvent() {
        return liveDataAlarmZones;
    }

    @NonNull
    public LiveDataSetDirect<Boolean> audioEnabledEvent() {
        return mLiveDataVoiceEnable;
    }

    /**
     * Cancels every stored future with interruption but keeps the entries; a cancelled future
     * counts as done, so requestGetTask then submits a new task for that key.
     */
    public synchronized void cancelAll() {
        Iterator<Integer> iterator = deviceTask.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            Future task = deviceTask.get(key);
            task.cancel(true);
        }
    }

    /**
     * Cancel stops all scheduled tasks and purge drops them from the queue; nulling the field
     * makes the next low-power switch create a new timer.
     */
    public void cancelLowpowerDeviceTimer() {
        if (lowpowerDeviceBatteryTimer != null) {
            lowpowerDeviceBatteryTimer.cancel();
            lowpowerDeviceBatteryTimer.purge();
            lowpowerDeviceBatteryTimer = null;
        }
    }

    public void cancelPtzSpeedExecFuture() {
        if (ptzSpeedExecFuture != null) {
            ptzSpeedExecFuture.cancel(true);
            ptzSpeedExecFuture = null;
        }
    }

    /**
     * Acts only in real play and for a non-empty list that differs from the current one by its
     * text form, which is order-sensitive: [1, 2] and [2, 1] count as a change.
     */
    public void changePlayDevices(List<Integer> deviceList) {
        LogUtil.info(TAG + ":changePlayDevices: deviceIds is " + deviceList);
        int playType = getPlayType();
        if (1 != playType) {
            LogUtil.info(TAG + ":changePlayDevices: not realplay. state:" + playType);
            return;
        }
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }
        if (TextUtils.equals(deviceList.toString(), mDeviceList.toString())) {
            LogUtil.info(TAG + ":changePlayDevices: devices not change.");
            return;
        }
        // Removes the ids kept in the new list so that only dropped ids are stopped and released.
        // With old [1, 2, 3] and new [2, 4], ids 1 and 3 are stopped and released, the list
        // becomes [2, 4], and players are set up and started for 2 and 4.
        List<Integer> removedDevices = new ArrayList<>(mDeviceList);
        removedDevices.retainAll(deviceList);
        mDeviceList.removeAll(removedDevices);
        stopRealPlay();
        releaseStreamHandler();
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        setupStreamHandler();
        startRealPlay();
    }

    /**
     * Only for an online device; the firmware version is posted to liveDataFirmware for the screen
     * to evaluate.
     */
    public void checkAiHumanDetectEnable() {
        boolean enabled = DeviceManager.getDataSource().isOnline(mDeviceId);
        if (!enabled) {
            return;
        }
        //监测AI人形是否开启
        ThreadExeUtil.execGlobal("GetFirmware", new Runnable() {
            @Override
            public void run() {
                LogUtil.info(TAG + "checkAiHumanDetectEnable() getFirmware");
                String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                liveDataFirmware.postValue(firmware);
            }
        });
    }

    /**
     * Runs the server check at most once per 24 * 3600 * 1000 = 86400000 ms for each user and
     * device; inside that window, or when any piece is missing later, it falls back to
     * checkAiHumanDetectEnable. The parameter is used only in the lookup key.
     */
    public void checkDeviceAppVersion(int deviceInfoId) {
        AppClient appClient = AppClient.getInstance(getApplication());
        int userId = appClient.getUserId();
        long lastCheckTime = MkvUtil.getLong("DeviceAppVer_" + userId + "_" + mDeviceId, 0L);
        long curTimeMs = System.currentTimeMillis();
        long diff = curTimeMs - lastCheckTime;
        long beyondDay = diff - 24 * 3600 * 1000;
        DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion userId: " + userId + " mDeviceId: " + mDeviceId + " appCode: " + deviceInfoId + "\n recordTimeMs: " + lastCheckTime + "\n curTimeMs: " + curTimeMs + "\n diffTimeMs: " + diff + " beyondDay: " + beyondDay);
        // A check 10 hours after the last one gives beyondDay of about -50400000 and stops here;
        // with no stored time (0) the check proceeds.
        if (lastCheckTime != 0) {
            if (beyondDay <= 0) {
                //检查间隔小于1天不继续检查升级
                DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion 检查间隔小于一天不继续检查升级 ###@@@:beyondDay: " + beyondDay);
                checkAiHumanDetectEnable();
                return;
            }
        }
        //把最新的时间,更新进缓存
        MkvUtil.setLong("DeviceAppVer_" + userId + "_" + mDeviceId, curTimeMs);
        ThreadExeUtil.execGlobal("checkDeviceAppVersion", new Runnable() {
            @Override
            public void run() {
                PwDevice information = DataRepoDevices.getInstance().getDevice(mDeviceId);
                if (information == null) {
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion device object is null ###@@@");
                    checkAiHumanDetectEnable();
                    return;
                }
                //获取设备版本号
                String devFirmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                // An empty version triggers a Wi-Fi info query and one more version read; the
                // Wi-Fi info itself is only logged.
                if (TextUtils.isEmpty(devFirmwareVer)) {
                    PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfo(mDeviceId);
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion devWifiInfo: " + (devWifiInfo != null ? devWifiInfo.toString() : "null ###@@@"));
                    devFirmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                }
                DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion devFirmwareVer: " + devFirmwareVer);
                if (TextUtils.isEmpty(devFirmwareVer)) {
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion devFirmwareVer object is null ###@@@");
                    checkAiHumanDetectEnable();
                    return;
                }
                //由v2.3.4.8-->v2.3.4
                String[] strArr = devFirmwareVer.split("\\.");
                String devFirmwareVerNeed = null;
                if (strArr.length >= 3) {
                    devFirmwareVerNeed = "V" + strArr[0] + "." + strArr[1] + "." + strArr[2];
                }
                if (TextUtils.isEmpty(devFirmwareVerNeed)) {
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion devFirmwareVerNeed object is null ###@@@");
                    checkAiHumanDetectEnable();
                    return;
                }
                String fwFullVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(mDeviceId);
                if (TextUtils.isEmpty(fwFullVer)) {
                    fwFullVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersion(mDeviceId);
                }
                DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion fwFullVer: " + fwFullVer);
                if (TextUtils.isEmpty(fwFullVer)) {
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion fwFullVer object is null@@!");
                    checkAiHumanDetectEnable();
                    return;
                }
                String devModel = information.getDeviceModel(fwFullVer);
                if (TextUtils.isEmpty(devModel)) {
                    DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion devModel object is null ###@@@");
                    checkAiHumanDetectEnable();
                    return;
                }
                // The lookup key is model, trimmed version and the parameter joined by
                // underscores.
                String formatKey = devModel + "_" + devFirmwareVerNeed + "_" + deviceInfoId;
                //1: 获取服务器最新版本号
                String devAppVer = PwSdk.PwModuleDevice.getDeviceAppVersion(formatKey);
                //2: 获取本地App版本号
                String curLocalAppVer = AppUtils.getAppVersion(PwSdk.getAppContext());
                //3: 比较版本号
                boolean isAppUpgrade = isAppUpgrade(devAppVer, curLocalAppVer);
                DebugLogger.log(TAG + "checkDeviceAppVersion getDeviceAppVersion " +
                        "mDeviceId: " + mDeviceId +
                        " formatKey: " + formatKey + "\n" +
                        " devAppVer: " + devAppVer +
                        " curLocalAppVer: " + curLocalAppVer +
                        " isAppUpgrade: " + isAppUpgrade);
                // The upgrade flag is posted only on this success path; the early exits post
                // nothing here.
                liveDataDeviceAppUpgrade.postDirect(isAppUpgrade);
            }
        });

    }

    /**
     * Creates players only for listed devices that lack one; existing players are left as they
     * are.
     */
    public void checkStreamHandler() {
        LogUtil.info("[VmPlay ]checkStreamHandler()");
        List<Integer> deviceList = new ArrayList<>(mDeviceList);
        for (Iterator<Integer> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Integer dev = iterator.next();
            boolean playerCreated = PwPlayManager.getInstance().isPlayerCreated(dev);
            if (!playerCreated) {
                setupStreamHandler(dev);
            }
        }
    }

    public LiveDataSetDirect<Long> currentStreamTimeEvent() {
        return mLiveDataStreamTime;
    }

    public PwModDeviceAIDetection getAIDetectionFromCache(int devId) {
        return PwSdkManager.getInstance().getDeviceAIDetectionFromCache(devId);
    }

    public double getAiProbability() {
        return AiProbability;
    }

    /**
     * The result is dropped if the selected device changed while the query ran; a null list is
     * posted as null. The show flag is re-posted after a successful load when it is set.
     */
    public void getAlarmZoneAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("getAlarmZone", new Runnable() {
            @Override
            public void run() {
                List<PwModAlarmZone> list = PwSdkManager.getInstance().getAlarmZones(deviceId);
                if (deviceId != mDeviceId) {
                    LogUtil.info("[VmPlay ]getAlarmZoneAsync end. dev(" + deviceId + ") changed to(" + mDeviceId + ")");
                    return;
                }
                if (list == null) {
                    LogUtil.info("[VmPlay ]getAlarmZoneAsync alarmZones is null. dev=(" + deviceId + ")");
                    liveDataAlarmZones.postValue(null);
                    return;
                }
                liveDataAlarmZones.postValue(list);
                if (getAlarmZoneShow()) {
                    mLiveDataAlarmShow.postValue(true);
                }
                PwModAlarmZone value = ListFormatUtil.get(list, 0);
                LogUtil.info("[VmPlay ]getAlarmZoneAsync success. dev=" + deviceId + ",first=" + value);
            }
        });


    }

    public boolean getAlarmZoneShow() {
        return isShowAlarmZone;
    }

    /**
     * Null until a definition has been posted.
     */
    public Integer getCurrentStreamDefinition() {
        return mStreamDefinition.getValue();
    }

    /**
     * ptzIndex 0 posts to the first speed LiveData and any other index to the second; a failed
     * read posts null so observers still get an answer. The new future replaces any earlier one in
     * ptzSpeedExecFuture.
     */
    public void getDevPtzSpeed(int deviceId, final int ptzIndex) {
        ptzSpeedExecFuture = ThreadExeUtil.execFuture("getDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                final PwDeviceMotorSpeed pwModDevWifiInfoPwDeviceMotorSpeed = PwSdk.PwModuleDevice.getDeviceMotorSpeed(deviceId);
                LogUtil.info(TAG + " getDevPtzSpeed getDeviceMotorSpeed ptzIndex: " + ptzIndex + " deviceMotorSpeed: " + pwModDevWifiInfoPwDeviceMotorSpeed);
                if (pwModDevWifiInfoPwDeviceMotorSpeed != null) {
                    if (ptzIndex == 0) {
                        liveDataGetPtz1Speed.postDirect(pwModDevWifiInfoPwDeviceMotorSpeed);
                    } else {
                        liveDataGetPtz2Speed.postDirect(pwModDevWifiInfoPwDeviceMotorSpeed);
                    }
                } else {
                    if (ptzIndex == 0) {
                        liveDataGetPtz1Speed.postDirect(null);
                    } else {
                        liveDataGetPtz2Speed.postDirect(null);
                    }
                }
            }
        });
    }

    public PwDevice getDevice() {
        return device;
    }

    /**
     * Returns the bit mask of channels that delivered a first frame, or 0 if none did.
     */
    public int getDeviceFrameReceived(int devId) {
        synchronized (mDeviceReceivedMap) {
            return mDeviceReceivedMap.get(devId);
        }
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getFirmwareFromCache(int devId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(devId);
    }

    /**
     * Never returns null: with no cached features it returns an empty object and starts a fetch,
     * so a later call can get the real values.
     */
    @NonNull
    public PwDeviceFuncFeatures getFuncFeatures(int dev) {
        PwDeviceFuncFeatures funcFeatures = PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(dev);
        if (funcFeatures == null) {
            funcFeatures = new PwDeviceFuncFeatures();
            getFuncFeaturesAsync(dev);
        }
        return funcFeatures;
    }

    /**
     * Returns the last future stored for the key, which may be done or cancelled, or null if none
     * was started.
     */
    public synchronized Future getGetTask(int key) {
        return deviceTask.get(key);
    }

    public Integer getIpcSensorId(int dev) {
        return mDeviceSensorIdMap.get(dev);
    }

    public int getLastPtzChannelId() {
        return mLastPtzChannelId;
    }

    public long getLastStreamTime() {
        return lastStreamTime;
    }

    /**
     * Each lamp state gets one retry on null and is posted even when both reads fail; lamps the
     * device lacks are not queried.
     */
    public void getLightAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("GetLight", new Runnable() {
            @Override
            public void run() {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                if (device.isSupportLampW()) {
                    //取常亮补光灯
                    PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                    if (ledState == null) {
                        ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                    }
                    liveDataLed.postValue(ledState);
                }
                if (device.isSupportLampD()) {
                    //获取频闪状态
                    PwModLedStateD ledStateD = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    if (ledStateD == null) {
                        ledStateD = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    }
                    liveDataLedD.postValue(ledStateD);
                }
            }
        });
    }

    public int getMonoGunballLastLiveSensor() {
        return mMonoGunballLastLiveSensor;
    }

    public int getMultiLensZoomValue(int devId) {
        return mMultiLensZoomMap.get(devId, 0);
    }

    /**
     * Tries up to three times. A device without colour support that reports mode 0 is switched to
     * mode 1 with spot light 0 and infrared 1, the change is written to the device, and the
     * modified object is posted. If every read fails, null is posted.
     */
    public void getNightVisionAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("getNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                if (device.isSupportNightVision()) {
                    PwModNightVisionInfo nightVisionInfo = null;
                    for (int i = 0; i < 3; i++) {
                        nightVisionInfo = PwSdk.PwModuleDevice.getNightVisionState(deviceId);
                        if (nightVisionInfo != null) {
                            LogUtil.infoFormat("[VmPlay]getNightVisionAsync try : %d", i);
                            break;
                        }
                    }
                    boolean support_colorful = device.isSupportColorful();
                    if (!support_colorful && nightVisionInfo != null && nightVisionInfo.getMode() == 0) {
                        // 切换无色
                        nightVisionInfo.setMode(1);
                        nightVisionInfo.setSpotLight(0);
                        nightVisionInfo.setInfraredLight(1);
                        PwSdk.PwModuleDevice.setNightVision(deviceId, nightVisionInfo);
                        LogUtil.info(TAG + "initData: model : getNightVisionAsync  " + nightVisionInfo.toString());
                    }
                    liveDataNightVision.postValue(nightVisionInfo);
                }
            }
        });
    }

    /**
     * Reads up to three times. For a device without colour support whose setting matches mode 0, a
     * mode 1 setting is built with the infrared light on for normal and alarm, takes its alarm
     * light modes from fields of the read setting, and is written to the device. The posted value
     * is the setting as read, not the one written.
     */
    public void getNightVisionSmartModeAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("getNightVisionSmartModeAsync", new Runnable() {
            @Override
            public void run() {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }

                if (device.isSupportNightVision() || device.isQuanZhi()) {
                    PwModSmartModeNightVision newNightVisionSetting = null;
                    for (int i = 0; i < 3; i++) {
                        newNightVisionSetting = PwSdkManager.getInstance().getNewNightVisionSetting(deviceId);
                        if (newNightVisionSetting != null) {
                            LogUtil.infoFormat("[VmPlay]getNightVisionSmartModeAsync try : %d", i);
                            LogUtil.info(TAG + " initData: model : getNightVisionSmartModeAsync  " + newNightVisionSetting.toString());
                            break;
                        }
                    }

                    boolean support_colorful = device.isSupportColorful();
                    if (!support_colorful) {
                        int userId = AppClient.getInstance(getApplication()).getUserId();
                        if (newNightVisionSetting != null) {
                            boolean matchesMode = NightVisionUtils.matchesMode(newNightVisionSetting, 0);
                            if (matchesMode) {
                                PwModSmartModeNightVision smartModeNv = new PwModSmartModeNightVision();
                                // 切换无色
                                PwModSmartModeNightVision nightVisionInfo = NightVisionUtils.createForMode(1, deviceId, userId);
                                nightVisionInfo.getNormal().setNight_ir_light_on(1);
                                nightVisionInfo.getAlarm().setNight_ir_light_on(1);
                                nightVisionInfo.getAlarm().setAlarm_light_mode(newNightVisionSetting.getAlarm().getNight_white_light_on());
                                nightVisionInfo.getNormal().setAlarm_light_mode(newNightVisionSetting.getNormal().getAlarm_light_mode());

                                PwSdkManager.getInstance().setNewNightVisionSetting(deviceId, nightVisionInfo);
                                LogUtil.info(TAG + "initData: model : getNightVisionSmartModeAsync  " + newNightVisionSetting.toString());
                            }
                        }
                    }
                    liveDataNightVisionSmartMode.postValue(newNightVisionSetting);
                }
            }
        });
    }

    /**
     * 获取当前播放类型
     */
    public int getPlayType() {
        // Reads the state of the shared play workflow; 1 is the only state isSupportSplitMode
        // accepts.
        return DataRepoPlay.getInstance().getWorkFlowPlay().getCurrentState();
    }

    public PwSdkPlayerBind getPlayerBind() {
        return playerBind;
    }

    public int getPtzChannelId() {
        return ptzChannelId;
    }

    /**
     * Up to three reads, stopping at the first non-null; the value, possibly null, is posted only
     * if the device is still selected.
     */
    public void getPtzGuardPoint(final int deviceId) {
        ThreadExeUtil.execGlobal("GetPtzGuard", new Runnable() {
            @Override
            public void run() {
                PwModPtzGuard ptzGuardValue = null;
                for (int i = 0; i < 3; i++) {
                    ptzGuardValue = PwSdk.PwModuleDevice.getPtzGuard(deviceId);
                    if (ptzGuardValue != null) {
                        break;
                    }
                }
                if (deviceId != mDeviceId) {
                    return;
                }
                liveDataPtzGuard.postValue(ptzGuardValue);
            }
        });
    }

    /**
     * Posts the super night vision state after up to three reads, even when it is null; devices
     * with the enhance ability also post their white-light time, read with argument 0.
     */
    public void getSuperNightVisionStateAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("getNightVisionSmartModeAsync", new Runnable() {
            @Override
            public void run() {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                PwModSuperNightVision info = null;
                for (int i = 0; i < 3; i++) {
                    info = PwSdkManager.getInstance().getSuperNightVision(deviceId);
                    if (info != null) {
                        LogUtil.infoFormat("[VmPlay]getSuperNightVisionSetting try : %d", i);
                        LogUtil.info(TAG + " initData: model : getSuperNightVisionSetting  " + info.toString());
                        break;
                    }
                }
                liveDataSuperNightVision.postValue(info);
                if (device.isSupportNightVisionEnhance()) {
                    //获取白光策略(超强夜视渐亮)
                    PwModWhiteLightOnTime info1 = PwSdkManager.getInstance().getWhiteLightTime(deviceId, 0);
                    liveDataSuperNightVisionEnhance.postValue(info1);
                }

            }
        });
    }

    @Nullable
    public Bounds getVideoFrameSize(int devId) {
        return mVideoFrameSizeMap.get(devId);
    }

    public int getZoomPtz() {
        return zoomPtz;
    }

    public float getZoomTimes() {
        return mZoomTimes;
    }

    /**
     * Same id: keeps the selection and only reapplies the definition, refetching lamp states when
     * either is missing. New id: stores it, resolves the device from the repository or else the
     * data source, clears the LAN flag and resets through changeDeviceAndReset. The start-time
     * stamp and split mode are refreshed in both cases.
     */
    public void initData(int deviceId, boolean splitMode) {
        LogUtil.info("[Play]initData() called with: deviceId = [" + deviceId + "], multiChannel = [" + splitMode + "]");
        mLastInitTime = SystemClock.elapsedRealtime();
        mSplitMode = splitMode;
        if (deviceId == mDeviceId) {
            LogUtil.info("[VmPlay ]initData: deviceId=" + deviceId + " already inited.");
            initDefinition(deviceId);
            if (liveDataLed.getValue() == null || liveDataLedD.getValue() == null) {
                getLightAsync(deviceId);
            }
            return;
        }
        mDeviceId = deviceId;
        device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) {
            device = DeviceManager.getDataSource().getDevice(deviceId);
        }
        mLocalAreaNetworkRealPlay = false;
        changeDeviceAndReset(deviceId);
        // Evaluated after the reset, on the device resolved above, which may be null.
        isSupportPtzSpeed = BizFirmware.isSupportPtzSpeed(device);

    }

    public void initLastStreamTime() {
        lastStreamTime = 0;
    }

    /**
     * Returns the last posted show value, which is null before any post, unlike getAlarmZoneShow.
     */
    public Boolean isAlarmZoneShow() {
        return mLiveDataAlarmShow.getValue();
    }

    /**
     * 判断App是否被升级过
     */
    boolean isAppUpgrade(String currentAppVersion, String localAppVersion) {
        // Compares numeric parts left to right up to the shorter length: 2.3.5 against 2.3.4
        // returns true at the third part, 2.3.4 against 2.4 returns false at the second, and 2.3
        // against 2.3.1 returns false because equal prefixes fall through. A part that is not a
        // number throws a RuntimeException; an empty version gives false.
        if (!TextUtils.isEmpty(currentAppVersion) && !TextUtils.isEmpty(localAppVersion)) {
            // 使用正则表达式分割版本号
            String[] currentParts = currentAppVersion.split("\\.");
            String[] localParts = localAppVersion.split("\\.");

            int length = Math.min(currentParts.length, localParts.length);

            for (int i = 0; i < length; i++) {
                int currentPart;
                int localPart;
                try {
                    currentPart = Integer.parseInt(currentParts[i]);
                    localPart = Integer.parseInt(localParts[i]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                //当前版本较大，说明被app 升级过
                if (currentPart > localPart) {
                    return true;
                }
                if (currentPart < localPart) {
                    return false;
                }
            }
        }
        return false;
    }

    public Boolean isAudioEnabled() {
        return mLiveDataVoiceEnable.getValue();
    }

    public boolean isAutoSd() {
        return mAutoSd;
    }

    public boolean isDark(int deviceId) {
        PwDevice infoPwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        return isDark(infoPwDevice);
    }

    public boolean isDeviceStartRealPlayEnabled(int deviceId) {
        PwDevice info = DataRepoDevices.getInstance().getDevice(deviceId);
        return isDeviceStartRealPlayEnabled(info);
    }

    public boolean isDragTipShowed() {
        return mDragTipShowed;
    }

    public boolean isIsSeverArrow() {
        return isSeverArrow;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public Boolean isPipDisplay() {
        return mLiveDataPipDisplay.getValue();
    }

    public boolean isSplitMode() {
        return mSplitMode;
    }

    public Boolean isStreamSecurity(int deviceId) {
        int index = mStreamSecurity.indexOfKey(deviceId);
        return index >= 0 ? mStreamSecurity.get(deviceId) : null;
    }

    public boolean isSupportPtzSpeed() {
        return isSupportPtzSpeed;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    public void observeStreamDefinitionEvent(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        mStreamDefinition.observe(owner, observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtil.info("[VmPlay]onCleared() called");
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
    }

    /**
     * In real play, applies the definition to the main lens and to extra lenses by lens count:
     * definition 0 on a three-lens device sends 0, 10 and 20; definition 1 sends 1, 11 and 21.
     * Other values go to the main lens only, and a missing device counts as one lens. The
     * definition is posted in every play type.
     */
    public void onUserChangedDefinition(int definition) {
        int deviceId = mDeviceId;
        LogUtil.infoFormat("[Play][Stream]onUserChangedDefinition:dev=%d,newDef=%d.", deviceId, definition);
        if (getPlayType() == 1) {
            PwSdk.PwModuleMedia.setDefinition(deviceId, definition);
            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            int lensNum = device == null ? 1 : device.getLensNum();
            //设置从摄像头的清晰度
            LogUtil.infoFormat("%s" + ":setDeviceDefinition: checkSecond(%d, %d, %d)", TAG, deviceId, lensNum, definition);
            if (definition == 0) {
                if (lensNum >= 2) {
                    //处理其他镜头
                    PwSdk.PwModuleMedia.setDefinition(deviceId, 10);
                }
                if (lensNum >= 3) {
                    //处理其他镜头
                    PwSdk.PwModuleMedia.setDefinition(deviceId, 20);
                }
            } else if (definition == 1) {
                if (lensNum >= 2) {
                    //处理其他镜头
                    PwSdk.PwModuleMedia.setDefinition(deviceId, 11);
                }
                if (lensNum >= 3) {
                    //处理其他镜头
                    PwSdk.PwModuleMedia.setDefinition(deviceId, 21);
                }
            }
        }
        postStreamDefinition(definition);

    }

    /**
     * Skips the query when the stored per-user flag is set; a positive count sets isSeverArrow,
     * and count and probability are stored before the count is posted.
     */
    public void postAiCount() {
        int userId = AppClient.getInstance(getApplication()).getUserId();
        if (BizSpConfig.getSpKeyPopSubsAiDialog(getApplication(), userId)) {
            return;
        }
        ThreadExeUtil.execGlobal("aiUsingCountAppSetting", new Runnable() {
            @Override
            public void run() {
                final int i = PwSdkManager.getInstance().getAiDetectionCount();
                double probability = PwSdkManager.getInstance().getAiDetectionProbability();
                LogUtil.info(TAG + " postAiCount : probability = " + probability);
                setIsSeverArrow(i > 0);
                setAiProbability(probability);
                liveDataUsingCountPlay.postValue(i);
            }
        });
    }

    public void postStreamDefinition(int definition) {
        mStreamDefinition.postValue(definition);
    }

    /**
     * Releases on the play work thread for a copy of the list; mDeviceList itself is not cleared.
     */
    public void releaseStreamHandler() {
        List<Integer> deviceList = new ArrayList<>(mDeviceList);
        for (Iterator<Integer> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Integer dev = iterator.next();
            releaseStreamHandler(dev);
        }
    }

    /**
     * A single read posted to ledState, which is separate from liveDataLed filled by
     * getLightAsync.
     */
    public void requestGetLightWAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("GetLightW", new Runnable() {
            @Override
            public void run() {
                PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                VmPlay.this.ledState.postValue(ledState);
            }
        });
    }

    /**
     * Only for devices with ten or twenty times physical zoom. Retries stop early when the device
     * object reports offline. Only positive levels are cached, but the current device is posted
     * even when the level is still -1 or 0.
     */
    public void requestGetNewZoomLevelAsync(final int deviceId, final PwDevice device) {
        if (device == null) {
            return;
        }
        if (!device.isSupportTenPhysicZoom() && !device.isSupportTwentyPhysicZoom()) {
            return;
        }
        ThreadExeUtil.execGlobal("GetNewZoomLevel", new Runnable() {
            @Override
            public void run() {
                int zoomLevel = -1;
                for (int i = 0; i < 3; i++) {
                    zoomLevel = PwSdk.PwModuleDevice.getNewZoomLevel(deviceId);
                    if (zoomLevel > 0 || !device.isOnline()) {
                        break;
                    }
                }
                if (zoomLevel > 0) {
                    mMultiLensZoomMap.put(deviceId, zoomLevel);
                }
                if (deviceId == mDeviceId) {
                    liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, zoomLevel));
                }
            }
        });
    }

    /**
     * Builds the task by reflection from the class registered for the key, with constructor
     * (Integer key, Integer mDeviceId, LiveData from mapLiveData). Returns null when no class is
     * registered or the instance is not a Callable. A running future for the key is returned as
     * is, so repeated calls during one run do not queue more work.
     */
    public Future requestGetTask(int key) {
        synchronized (this) {
            Class<?> aClass = TaskClassRegistry.getTaskClass(key);
            if (aClass == null) {
                return null;
            }
            Object newInstance = ReflectUtil.newInstance(aClass,
                    new Class[]{Integer.class, Integer.class, LiveDataSetDirect.class}, new Object[]{key, mDeviceId, mapLiveData.get(key)
                    }
            );
            if (newInstance instanceof Callable) {
                Future future = deviceTask.get(key);
                if (future == null || future.isDone()) {
                    future = ThreadExeUtil.execGlobal(PREFIX_THREAD + key, (Callable) newInstance);
                    deviceTask.put(key, future);
                }
                return future;
            } else {
                return null;
            }
        }
    }

    public void requestLensLinkagePtzMove(int deviceId, final PtzPositionTarget pwModelPtzPosition) {
        // A null target is ignored; the move runs on a global thread and its result is not read.
        if (pwModelPtzPosition == null) {
            return;
        }
        ThreadExeUtil.execGlobal("LensLinkagePtzMove", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleDevice.lensLinkagePtzMove(deviceId, pwModelPtzPosition);
            }
        });
    }

    /**
     * 查询IPC联动设置状态。
     *
     * @param devId Device id.
     */
    public void requestLinkageState(final int devId) {
        ThreadExeUtil.execGlobal("GetPtz", new Runnable() {
            @Override
            public void run() {
                // Posts -1 when every query fails.
                int linkageState = -1;
                // Old API: up to three tries, retrying only on timeout errors; a success also
                // stores the mono gun-ball screen value and auto-calibration.
                if (!mUseApiV2) {
                    for (int i = 0; i < 3; i++) {
                        ResponseObject responseObject = PwSdk.PwModuleDevice.netGetDevAlarmLinkageState(devId);
                        if (responseObject.isSuc()) {
                            ClientMgrAlarmlinkageState alarmlinkageState = (ClientMgrAlarmlinkageState) responseObject.getResponseObject0();
                            mMonoPtzScreen = alarmlinkageState.monoGunBallPtzScreen;
                            linkageState = alarmlinkageState.getAlarmlinkageState();
                            mAutoCalibrate = alarmlinkageState.getAutoCalibration();
                            LogUtil.infoFormat(TAG + " requestLinkageState() not useApiV2. mAutoCalibrate=%d", mAutoCalibrate);
                            break;
                        } else if (!responseObject.isTimeOutError()) {
                            break;
                        }
                    }
                } else {
                    // V2 API: track type 0 reads the track state, type 1 the linkage state, and
                    // any other type leaves -1; auto-calibration is stored on success.
                    ResponseObject hardwareState = PwSdkManager.getInstance().getAlarmTrackTypeState(devId);
                    if (hardwareState.isSuc()) {
                        AlarmTrackTypeState state = (AlarmTrackTypeState) hardwareState.getResponseObject0();
                        int alarmTrackType = state.getAlarmTrackType();
                        if (alarmTrackType == 0) {
                            linkageState = state.getAlarmTrack();
                        } else if (alarmTrackType == 1) {
                            linkageState = state.getAlarmLinkage();
                        }
                        mAutoCalibrate = state.getAutoCalibrate();
                        LogUtil.infoFormat(TAG + " requestLinkageState() useApiV2. mAutoCalibrate=%d", mAutoCalibrate);
                    }
                }
                liveDataLinkageState.postValue(linkageState);
            }
        });
    }

    /**
     * Posts the move-trace switch as read from the device.
     */
    public void requestTrace(int deviceId) {
        ThreadExeUtil.execGlobal("GetPtz", new Runnable() {
            @Override
            public void run() {
                //获取移动跟踪开关
                boolean ptzMoveTrack = PwSdk.PwModuleDevice.getPtzMoveTrack(deviceId);
                isMoveTraceEnable.postValue(ptzMoveTrack);
            }
        });
    }

    /**
     * Clears the current device's first-frame mask so the next first frame is counted fresh, then
     * notifies stream state 11 as stopPlay does.
     */
    public void resetPlay() {
        int deviceId = mDeviceId;
        synchronized (mDeviceReceivedMap) {
            mDeviceReceivedMap.delete(deviceId);
        }
        DataRepoPlay.getInstance().notifyStreamState(11);
    }

    /**
     * In split mode the list is left alone; otherwise it becomes exactly [mDeviceId].
     */
    public void resetPlayDeviceList() {
        boolean multiChannel = isSplitMode();
        LogUtil.info("[VmPlay ]resetPlayDeviceList() called.splitMode=" + multiChannel + ",curr=" + mDeviceId + ",list=" + mDeviceList);
        if (multiChannel) {
            return;
        }
        mDeviceList.clear();
        mDeviceList.add(mDeviceId);
    }

    public void resetStartPlayTime() {
        mLastInitTime = SystemClock.elapsedRealtime();
    }

    /**
     * setZoomListener must have been called first; the field is used without a null check.
     */
    public void resetZoom() {
        zoomListener.resetZoom();
    }

    /**
     * The device for getDeviceId must be in the repository. Unit-gun devices store the flag per
     * user; others store a single flag.
     */
    public void saveDragTipShowed(boolean showed) {
        PwDevice device = DataRepoDevices.getInstance().getDevice(getDeviceId());
        if (device.isUnitGun()) {
            int userId = AppClient.getInstance(getApplication()).getUserId();
            BizSpConfig.setUnitGunLinkageDragMoveTipShowed(getApplication(), showed, userId);
        } else {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getApplication(), showed);
        }
    }

    /**
     * The device id is captured once; the cache and post happen only when the device accepts the
     * level, and the post is skipped if another device was selected during the call.
     */
    public boolean sendSetNewZoomLevel(int zoomValue) {
        LogUtil.infoFormat("%s:sendSetNewZoomLevel: set zoom level : %d", TAG, zoomValue);
        int deviceId = mDeviceId;
        boolean result = PwSdk.PwModuleDevice.setNewZoomLevel(deviceId, zoomValue);
        if (result) {
            mMultiLensZoomMap.put(deviceId, zoomValue);
            if (deviceId == mDeviceId) {
                liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, zoomValue));
            }
        }
        return result;
    }

    public boolean sendSetZoomLevel(int zoomLevel) {
        return PwSdk.PwModuleDevice.setZoomLevel(mDeviceId, zoomLevel);
    }

    public void setAiProbability(double aiProbability) {
        AiProbability = aiProbability;
    }


    public void setAlarmZoneShow(boolean isShow) {
        isShowAlarmZone = isShow;
        mLiveDataAlarmShow.postValue(isShow);
    }

    /**
     * Stores the choice per device and applies it to the stream; unlike setCameraAudioEnabled it
     * posts nothing.
     */
    public void setAudioEnabled(boolean enabled) {
        LogUtil.info("[VmPlay]setAudioEnabled() called with: enabled = [" + enabled + "], deviceId=" + mDeviceId);
        BizSpConfig.setDevAudioEnabled(mApplication, mDeviceId, enabled);
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
    }

    public void setAutoSd(boolean autoSd) {
        mAutoSd = autoSd;
    }

    public void setCameraAudioEnabled(boolean enabled) {
        setAudioEnabled(enabled);
        mLiveDataVoiceEnable.postDirect(enabled);
    }

    /**
     * Times whose formatted text starts with 1970 or 2017 are dropped. In real play, a stream time
     * older than SqliteConfig.ONE_MINUTE_MILLIS relative to the wall clock inserts one delay
     * record; further late times are ignored until the next first frame clears the flag.
     */
    public void setCurrentStreamTime(int devId, long timeMs, boolean silence) {
        String str = TimeFormatUtil.formatTime(timeMs);
        if (str.startsWith(INVALID_TIME_YEAR) || str.startsWith(INVALID_TIME_YEAR1)) {
            return;
        }
        mLiveDataStreamTime.dispatch(timeMs, silence);
        WorkFlowBase workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
        if (ObjectUtil.isNull(workFlowPlay)) {
            return;
        }
        if (workFlowPlay.getCurrentState() == 1) {
            long currentTimeMillis = System.currentTimeMillis();
            long time = currentTimeMillis - timeMs;
            if(time > SqliteConfig.ONE_MINUTE_MILLIS){
                if(!mStreamDelayEventRecorded) {
                    mStreamDelayEventRecorded = true;
                    PwSqlDataManager.insertUserPlayDelay(PwSdk.getAppContext(), devId);
                }
            }
        }
    }

    /**
     * Maps the screen speed to a motor value: 3 gives 1, 2 gives 3, anything else gives 5, written
     * to the ball speed for ptzIndex 0 and to the gun speed otherwise, with dev type set the same
     * way. The sent object is posted on success and null on failure.
     */
    public void setDevPtzSpeed(int deviceId, final int ptzIndex, final int speed) {
        ptzSpeedExecFuture = ThreadExeUtil.execFuture("setDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                PwDeviceMotorSpeed pwModDevWifiInfoPwDeviceMotorSpeed = new PwDeviceMotorSpeed();
                pwModDevWifiInfoPwDeviceMotorSpeed.setDeviceId(deviceId);
                pwModDevWifiInfoPwDeviceMotorSpeed.setUserId(AppClient.getInstance(getApplication()).getUserId());
                pwModDevWifiInfoPwDeviceMotorSpeed.setDevType((ptzIndex == 0) ? 0 : 1);
                if (speed == 3) {
                    if (ptzIndex == 0) {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setBallSpeed(1);
                    } else {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setGunSpeed(1);
                    }

                } else if (speed == 2) {
                    if (ptzIndex == 0) {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setBallSpeed(3);
                    } else {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setGunSpeed(3);
                    }

                } else {
                    if (ptzIndex == 0) {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setBallSpeed(5);
                    } else {
                        pwModDevWifiInfoPwDeviceMotorSpeed.setGunSpeed(5);
                    }
                }

                boolean ret = PwSdk.PwModuleDevice.setDeviceMotorSpeed(deviceId, pwModDevWifiInfoPwDeviceMotorSpeed);
                LogUtil.info(TAG + " setDevPtzSpeed setDeviceMotorSpeed deviceId: " + deviceId + " ptzIndex: " + ptzIndex + " speed: " + speed + " ret: " + ret + "\n motorSpeed param: " + pwModDevWifiInfoPwDeviceMotorSpeed);

                if (ret) {
                    liveDataSetPtzSpeed.postDirect(pwModDevWifiInfoPwDeviceMotorSpeed);
                } else {
                    liveDataSetPtzSpeed.postDirect(null);
                }
            }
        });
    }

    public void setDragTipShowed(boolean drqgTipShowed) {
        mDragTipShowed = drqgTipShowed;
    }

    public void setGroup(PwDeviceGroup mGroup) {
        this.mGroup = mGroup;
    }

    /**
     * Sends both stream ids, then picks the definition to post: streamSucc 0 posts ballStreamId;
     * streamSucc 1 maps gun stream 10 to 0 and 11 to 1; any other case posts nothing. Full-time
     * zoom gun-ball devices also get stream 20 or 21. The device must be in the repository.
     */
    public void setGunAndBallLinkageDefinition(int deviceId, int streamSucc, int ballStreamId, int gunStreamId) {
        //设置镜头1
        PwSdk.PwModuleMedia.setDefinition(deviceId, ballStreamId);
        //设置镜头2
        PwSdk.PwModuleMedia.setDefinition(deviceId, gunStreamId);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        int streamId = -1;
        if (streamSucc == 0) {
            streamId = ballStreamId;
            if (device.isFullTimeZoomGunBall()) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 20);
            }
        } else if (streamSucc == 1) {
            if (gunStreamId == 10) {
                streamId = 0;
            } else if (gunStreamId == 11) {
                streamId = 1;
            }
            //其他的不做处理

            if (device.isFullTimeZoomGunBall()) {
                PwSdk.PwModuleMedia.setDefinition(deviceId, 21);
            }
        }

        if (streamId != -1) {
            mStreamDefinition.postValue(streamId);
        }
    }

    /**
     * Drops the request if another device was selected before it runs.
     */
    public void setGunAndBallLinkageDefinitionAsync(final int deviceId, final int streamSucc, final int ballStreamId, final int gunStreamId) {
        ThreadExeUtil.execGlobal("SetGunAndBallLinkageDefinition", new Runnable() {
            @Override
            public void run() {
                if (deviceId == mDeviceId) {
                    setGunAndBallLinkageDefinition(deviceId, streamSucc, ballStreamId, gunStreamId);
                }
            }
        });
    }

    /**
     * Returns false when no response comes back.
     */
    public boolean setIpcSensor(int deviceId, int newSensor) {
        ResponseBase responseBase = PwSdkManager.getInstance().setIpcSensor(deviceId, newSensor);
        if (responseBase != null) {
            return responseBase.isSuc();
        }
        return false;
    }

    public void setIpcSensorAsync(final int deviceId, final int ballSensor, final int newSensor) {
        ThreadExeUtil.execGlobal("setIpcSensorAsync", new Runnable() {
            @Override
            public void run() {
                setIpcSensorSync(deviceId, ballSensor, newSensor);
            }
        });
    }

    /**
     * Captures a thumbnail of the outgoing sensor before switching; the capture result does not
     * affect the return value.
     */
    public boolean setIpcSensorSync(int deviceId, int ballSensor, int newSensor) {
        captureThumbnailWithSensor(deviceId, ballSensor);
        return setIpcSensor(deviceId, newSensor);
    }

    public void setIsSeverArrow(boolean isSeverArrow) {
        this.isSeverArrow = isSeverArrow;
    }

    public void setLastPtzChannelId(int channelId) {
        mLastPtzChannelId = channelId;
    }

    public void setLastStreamTime(long lastStreamTime) {
        this.lastStreamTime = lastStreamTime;
    }

    /**
     * 保存单镜头设备最后一次直播的sensor
     */
    public void setMonoGunballLastLiveSensor(int monoGunballLastLiveSensor) {
        LogUtil.info("[VmPlay ]setMonoGunballLastLiveSensor(): [" + monoGunballLastLiveSensor + "]");
        mMonoGunballLastLiveSensor = monoGunballLastLiveSensor;
    }

    /**
     * Stored under the current mDeviceId, so the device must be selected before this is called.
     */
    public void setPipDisplay(boolean show) {
        mPipDisplay.put(mDeviceId, show);
        mLiveDataPipDisplay.postValue(show);
    }

    public void setPlayerBind(PwSdkPlayerBind playerBind) {
        this.playerBind = playerBind;
    }

    public void setPtzChannelId(int channelId) {
        ptzChannelId = channelId;
    }

    /**
     * Reuses the last posted audio choice, defaulting to off when none was posted, and applies it
     * to the current device.
     */
    public void setSelectDeviceAudioEnabled() {
        Boolean voiceEnableValue = isAudioEnabled();
        LogUtil.info("[VmPlay]voiceEnableValue = " + voiceEnableValue);
        if (voiceEnableValue == null) {
            voiceEnableValue = false;
        }
        setCameraAudioEnabled(voiceEnableValue);
    }

    /**
     * silence is passed to dispatch on mLiveDataSplitMode.
     */
    public void setSplitMode(boolean splitMode, boolean silence) {
        mSplitMode = splitMode;
        mLiveDataSplitMode.dispatch(splitMode, silence);
    }

    public void setZoomListener(ResetZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setZoomPtz(int zoomPtz) {
        this.zoomPtz = zoomPtz;
    }

    public void setZoomTimes(float zoomTimes) {
        mZoomTimes = zoomTimes;
    }

    /**
     * Adds the device's whole group only in real play with isGroup set, otherwise just the device.
     * Ids are appended to mDeviceList without clearing or de-duplicating it, then players are set
     * up for the whole list.
     */
    public void setupStreamHandler(int deviceId, boolean isGroup) {
        List<Integer> deviceIdList = new ArrayList<>();
        if (isCurrentTypeSupportSplitMode() && isGroup) {
            deviceIdList.addAll(getGroupDeviceList(deviceId));
        } else {
            deviceIdList.add(deviceId);
        }
        //通道id
        mDeviceList.addAll(deviceIdList);
        setupStreamHandler();
    }

    public LiveDataSetDirect<Boolean> splitModeSetEvent() {
        return mLiveDataSplitMode;
    }

    /**
     * Clears the last stream time, starts every listed stream, and notifies stream state 1 unless
     * the current status is 4.
     */
    public void startPlay() {
        initLastStreamTime();
        int deviceId = mDeviceId;
        LogUtil.info("startPlay STATE_PLAY_REALPLAY");
        startRealPlay();
        int streamState = DataRepoPlay.getInstance().getCurrentStreamStatus();
        LogUtil.info("[VmPlay ]startPlay() called, state=" + streamState + ", stream=" + PwPlayManager.getInstance().getStreamState(deviceId).getCurrentState());
        if (streamState != 4) {
            DataRepoPlay.getInstance().notifyStreamState(1);
        }
    }

    /**
     * Stops every listed device and then notifies stream state 11; stopRealPlay on its own does
     * not notify.
     */
    public void stopPlay() {
        LogUtil.info("stop real play");
        stopRealPlay();
        DataRepoPlay.getInstance().notifyStreamState(11);
    }

    public void stopRealPlay() {
        List<Integer> deviceList = new ArrayList<>(mDeviceList);
        for (Iterator<Integer> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Integer dev = iterator.next();
            stopRealPlay(dev);
        }
    }

    @NonNull
    public LiveDataSetDirect<Integer> streamBpsEvent() {
        return mStreamBps;
    }

    @NonNull
    public LiveDataSetDirect<Boolean> streamSecurityEvent() {
        return mLiveDataStreamSecurity;
    }

    /**
     * 移动跟踪
     */

    public void switchTrace() {
        // Toggles the last known value; nothing happens before requestTrace has posted one. A
        // failed write reposts the old value so observers refresh.
        ThreadExeUtil.execGlobal("SetPtz", new Runnable() {
            @Override
            public void run() {
                Boolean traceEnable = isMoveTraceEnable.getValue();
                if (traceEnable == null) {
                    return;
                }
                boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(getDeviceId(), !traceEnable);
                LogUtil.info("[VmPlay ] isMoveTraceEnable netResult : " + netResult);
                if (netResult) {
                    isMoveTraceEnable.postValue(!traceEnable);
                } else {
                    isMoveTraceEnable.postValue(traceEnable);
                }
            }
        });
    }

    /**
     * @param pwDevice PwDevice
     * @return True means this device is dark.
     */
    public boolean isDark(PwDevice pwDevice) {
        // Null devices and devices with a second lens are never dark; otherwise isVer decides.
        if (pwDevice == null) {
            return false;
        } else if (pwDevice.hasSecondLens()) {
            return false;
        } else {
            return pwDevice.isVer();
        }
    }

    /**
     * Refreshes the online flag from the data source only when the object says offline, writing it
     * back into the device object. Returns true only for online devices where isDifServer is
     * false.
     */
    public boolean isDeviceStartRealPlayEnabled(PwDevice pwDevice) {
        if (pwDevice == null) {
            LogUtil.infoFormat("%s" + ":isDeviceStartStreamEnabled: device is null.", TAG);
            return false;
        }
        if (!pwDevice.isOnline()) {
            boolean online = DeviceManager.getDataSource().isOnline(pwDevice.getDeviceId());
            pwDevice.setOnline(online);
        }
        return pwDevice.isOnline() && !pwDevice.isDifServer();
    }


    private void releaseStreamHandler(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(deviceId);
            }
        });
    }

    /**
     * Stops on the work thread and clears the device's first-frame mask after the stop call.
     */
    private void stopRealPlay(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopRealPlay(deviceId);
                synchronized (mDeviceReceivedMap) {
                    mDeviceReceivedMap.delete(deviceId);
                }
            }
        });

    }

    /**
     * Devices failing isDeviceStartRealPlayEnabled are skipped. On the work thread non-current
     * devices start muted and the current one uses the last audio choice with mAutoSd cleared; the
     * first-frame mask is cleared after the start call.
     */
    private void startRealPlay(int deviceId, int streamId) {
        if (!isDeviceStartRealPlayEnabled(deviceId)) {
            LogUtil.infoFormat("%s" + ":startStream: (%d) not enabled.", TAG, deviceId);
            return;
        }
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (deviceId != mDeviceId) {
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                } else {
                    Boolean audioEnabled = isAudioEnabled();
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, audioEnabled);
                    mAutoSd = false;
                }
                PwPlayManager.getInstance().startRealPlay(deviceId, streamId);
                synchronized (mDeviceReceivedMap) {
                    mDeviceReceivedMap.delete(deviceId);
                }
            }
        });
    }


    public void setupStreamHandler() {
        List<Integer> deviceList = new ArrayList<>(mDeviceList);
        for (Iterator<Integer> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Integer deviceId = iterator.next();
            setupStreamHandler(deviceId);
        }
    }

    /**
     * Creates the player with the stored decode type, rotates vertical or rotatable devices by 90
     * degrees and the others by 0, logs an unknown device, and applies the audio choice for the
     * current device.
     */
    private void setupStreamHandler(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().createPlayer(deviceId, BizSpConfig.getVideoDecodeType(getApplication()));
                PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
                if (deviceInfo == null) {
                    LogUtil.error("[VmPlay ]setupStreamHandler dev=[" + deviceId + "] info is null.");
                } else {
                    int rotation = deviceInfo.isVer() || deviceInfo.isSupportRotate() ? 90 : 0;
                    PwPlayManager.getInstance().setStreamRotation(deviceId, rotation);
                    LogUtil.info("[VmPlay ]setupStreamHandler dev=[" + deviceId + "] setStreamRotation=[" + rotation + "].");
                }
                if (mDeviceId == deviceId) {
                    setSelectDeviceAudioEnabled();
                }
            }
        });
    }

    /**
     * Only state 1 supports split mode.
     */
    public boolean isSupportSplitMode(int state) {
        //Now just realplay support split mode.
        return state == 1;
    }

    /**
     * Immutable value posted on liveDataSensorSet: device, old sensor and new sensor.
     */
    public static class IpcSensorSet {
        private int deviceId;
        private int sensorId;
        private int newSensorId;

        public IpcSensorSet(int deviceId, int oldSensor, int newSensor) {
            this.deviceId = deviceId;
            this.sensorId = oldSensor;
            this.newSensorId = newSensor;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getNewSensorId() {
            return newSensorId;
        }

        public int getSensorId() {
            return sensorId;
        }

        @Override
        public String toString() {
            return "IpcSensorSet{" +
                    "deviceId=" + deviceId +
                    ", sensorId=" + sensorId +
                    ", newSensorId=" + newSensorId +
                    '}';
        }
    }

    /**
     * Implemented by the view that owns zoom; resetZoom forwards to it.
     */
    public interface ResetZoomListener {
        void resetZoom();
    }

    /**
     * Immutable value posted on liveDataToCloudVideoList: device id, alarm time and whether to
     * play on start.
     */
    public static class ToCloudOrderList {
        private int deviceId;
        private long alarmTime;
        private boolean playWhenStart;

        public ToCloudOrderList(int deviceId, long alarmTime, boolean playWhenStart) {
            this.deviceId = deviceId;
            this.alarmTime = alarmTime;
            this.playWhenStart = playWhenStart;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public boolean isPlayWhenStart() {
            return playWhenStart;
        }

        @Override
        public String toString() {
            return "ToCloudOrderList{" +
                    "deviceId=" + deviceId +
                    ", alarmTime=" + alarmTime +
                    ", playWhenStart=" + playWhenStart +
                    '}';
        }
    }
}
