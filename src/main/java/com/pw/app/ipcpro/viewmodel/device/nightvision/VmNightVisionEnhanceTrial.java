/*
 * Runs a 15-minute night-vision enhancement trial on a camera. It picks an eligible device, plays
 * its live stream, places a night-insight trial order on the device, and switches super night
 * vision on or off. Timing uses boot-clock time and a private HandlerThread, which posts a
 * countdown tick every 500 ms and, once the time runs out, ends the trial and switches the
 * enhancement off. Per-device orders and night-vision configs are cached in two concurrent maps
 * filled on demand from the SDK. startPlay needs a device from selectDevice, and terminate quits
 * the handler thread.
 */
package com.pw.app.ipcpro.viewmodel.device.nightvision;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.device.TrialDevice;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 夜视增强试用
 */
public class VmNightVisionEnhanceTrial extends AndroidViewModel {
    private static final String TAG = "VmNightVisionEnhanceTrial";
    /**
     * Minimum firmware version for the enhancement. isSupportNvEnhance passes versions greater
     * than or equal to it.
     */
    public static final String SUPPORT_VERSION = "5.30.81";
    public static final int MSG_UPDATE_COUNTDOWN = 1;
    public static final int MSG_TRIAL_END = 2;
    // 试用时间
    public static final long TRAIL_TIME_LENGTH = 15 * 60 * 1000L;

    /**
     * Service type sent to the SDK both when reading and when placing a night-insight order.
     */
    private static final int VAS_NIGHT_INSIGHT = 2; //夜晚洞察

    //region LiveData
    // 当前试用设备
    private PwDevice mDevice;
    /**
     * Device the trial was started for or last selected. Trial end and terminate close night
     * vision on this id, not on the playing device.
     */
    private int mInitDeviceId;
    /**
     * Volatile because the stream listener reads it on callback threads while startPlay and
     * stopPlay change it under mObjLock. 0 means nothing is playing.
     */
    private volatile int mPlayDeviceId;
    private volatile boolean mPlayStarted;
    public final LiveDataSetDirect<PwDevice> liveDataSelectDevice = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<WorkFlowStream> liveDataStream = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ValueAddedServiceMsg> liveDataVasMsg = new LiveDataSetDirect<>();
    // 返回试用开始后的倒计时
    public final LiveDataSetDirect<Long> liveDataCountdown = new LiveDataSetDirect<>();
    // 试用结束
    public final LiveDataSetDirect<Long> liveDataTrialEnd = new LiveDataSetDirect<>();
    //endregion //LiveData
    private final ConcurrentHashMap<Integer, PwModSuperNightVision> mSuperNvMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, ValueAddedServiceMsg> mVasMsgMap = new ConcurrentHashMap<>();
    // 试用开始
    private long mTrialStartBootTime = 0;
    /**
     * Guards mPlayStarted and mPlayDeviceId so concurrent startPlay and stopPlay calls cannot
     * create or destroy a player twice.
     */
    private final Object mObjLock = new Object();
    private HandlerThread mHandlerThread = new HandlerThread("TrialCountDown");
    private Handler mWorkHandler;
    private PwPlayManager.StreamStateListener mStreamStateListener = new PwPlayManager.StreamStateListener() {
        @Override
        public void onStateChanged(int deviceId, int state, int msg) {
            // Callbacks for other devices are ignored. After stopPlay sets mPlayDeviceId to 0,
            // only events reported for id 0 get through.
            if (deviceId == mPlayDeviceId) {
                updateStreamState();
            }
        }

        @Override
        public void onPlayStopBySdk(int i) {

        }
    };

    public VmNightVisionEnhanceTrial(@NonNull Application application) {
        super(application);
        // start() must come before getLooper(), which waits for the thread's looper. Every message
        // then runs on this background thread, which is why results go out through postValue.
        mHandlerThread.start();
        // 线程启动后才能取到Looper
        mWorkHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_UPDATE_COUNTDOWN:
                        updateCountdown();
                        // The tick re-posts itself, so once started it repeats every 500 ms until
                        // initialize restarts it or terminate clears all messages.
                        sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, 500L);
                        break;
                    case MSG_TRIAL_END:
                        handleTrialEnd();
                        break;
                }
            }

            private void updateCountdown() {
                // Each tick publishes the start boot time, not the remaining time, and it
                // publishes 0 while no trial has started.
                liveDataCountdown.postValue(mTrialStartBootTime);
            }

            private void handleTrialEnd() {
                long trialRemainTime = getTrialRemainTime();
                long trailEndTime = mTrialStartBootTime + TRAIL_TIME_LENGTH;
                // If time is left, the check is rescheduled for exactly that delay instead of
                // ending early. For example, a start of 100000 and a now of 700000 give 100000 +
                // 900000 - 700000 = 300000 ms.
                if (trialRemainTime > 0) {
                    sendEmptyMessageDelayed(MSG_TRIAL_END, trialRemainTime);
                }
                else {
                    // Publishes the end as a boot-clock time, then switches super night vision off
                    // on mInitDeviceId if its cached config shows it on.
                    liveDataTrialEnd.postValue(trailEndTime);
                    // 检查当前彩光开关状态, 打开状态需要关闭
                    checkAndCloseSuperNightVision(mInitDeviceId);
                }
            }
        };
        PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);

    }

    private ValueAddedServiceMsg getNvOrderFromIpc(int deviceId) {
        // Reads the device's current night-insight order. The result may be null, which callers
        // treat as no order.
        return  PwSdkManager.getInstance().getValueAddedService(deviceId, VAS_NIGHT_INSIGHT);
    }

    /**
     * Sends a trial order ending at trialEndTime. Only on SDK success is the order cached and
     * published and an end check scheduled after the full 15 minutes; otherwise null is returned
     * and nothing changes.
     */
    private ValueAddedServiceMsg orderNvTrial(int deviceId, long trialEndTime) {
        ValueAddedServiceMsg vasMsg = new ValueAddedServiceMsg();
        // 夜晚洞察
        vasMsg.setVasType(VAS_NIGHT_INSIGHT);
        // 有效订单
        vasMsg.setFlag(1);
        // 订购类型: 1:试用 2:付费
        vasMsg.setOrderType(1);
        vasMsg.setStartPwTime(System.currentTimeMillis());
        vasMsg.setEndPwTime(trialEndTime);
        if (PwSdkManager.getInstance().setValueAddedService(deviceId, vasMsg)) {
            mVasMsgMap.put(deviceId, vasMsg);
            liveDataVasMsg.postValue(vasMsg);
            // 15分钟后自动终止
            if (mWorkHandler != null) {
                mWorkHandler.sendEmptyMessageDelayed(MSG_TRIAL_END, TRAIL_TIME_LENGTH);
            }
            return vasMsg;
        }
        return null;
    }

    /**
     * Keeps the cached spotlight state and changes only the on/off flag. A device below
     * SUPPORT_VERSION, or one without a readable config, gets false without any set call.
     */
    private boolean setSuperNightVision(int deviceId, boolean open) {
        final String fwVersion = getFwVersion(deviceId);
        if (!isSupportNvEnhance(fwVersion)) {
            LogUtil.i("[VmNightVisionEnhanceTrial]" + "setSuperNightVision() dev = [" + deviceId + "] ver=[" + fwVersion + "] not support.");
            return false;
        }
        final PwModSuperNightVision modSuperNightVision = getSuperNightVisionConfig(deviceId);
        if (modSuperNightVision == null) {
            LogUtil.i("[VmNightVisionEnhanceTrial]" + "setSuperNightVision() dev = [" + deviceId + "] get nvConfig fail.");
            return false;
        }

        int spotlight = modSuperNightVision.getSpotLightState();
        int iRet = PwSdkManager.getInstance().setSuperNightVision(deviceId, spotlight, open ? 1 : 0);
        // The SDK reports success as 0. Any other return leaves the cache and LiveData unchanged.
        boolean success = iRet == 0;
        if (success) {
            // update cache
            modSuperNightVision.setState(open ? 1 : 0);
            liveDataSuperNightVision.postValue(modSuperNightVision);
        }

        LogUtil.i("[VmNightVisionEnhanceTrial]" + "setSuperNightVision() dev = [" + deviceId + "], spot=["+spotlight+"], ret=[" + iRet + "]");
        return success;
    }

    // 检查当前彩光开关状态, 打开状态需要关闭
    public void checkAndCloseSuperNightVision(final int deviceId) {
        // 检查当前彩光开关状态, 打开状态需要关闭
        PwModSuperNightVision modSuperNightVision = mSuperNvMap.get(deviceId);
        // No cached config means the state was never read, so nothing is closed.
        if (modSuperNightVision == null) return;
        if (modSuperNightVision.getState() == 1) {
            closeSuperNightVision(deviceId);
        }
    }

    /**
     * Makes sure the device holds a trial order that ends with the current trial, ordering again
     * only when needed. Returns false once the trial time is used up.
     */
    public boolean checkAndOrderTrail(final int deviceId) {
        // 下发订购试用命令
        long trialRemainTime = getTrialRemainTime();
        boolean success = false;
        if (trialRemainTime <= 0) {
            LogUtil.i("[VmNightVisionEnhanceTrial]" + "checkAndOrderTrail() trial end. remain="+trialRemainTime);
            return false;
        }
        // Turns the boot-clock remaining time into a wall-clock end. For example, 300000 ms left
        // at wall time T gives T + 300000.
        long trialEndTime = System.currentTimeMillis() + trialRemainTime;
        ValueAddedServiceMsg vasMsg = mVasMsgMap.get(deviceId);
        final boolean msgEmpty = vasMsg == null;
        // The cached order counts as current when its end, read as GMT, is within 1000 ms of the
        // computed end, so a gap of 800 ms skips the order and 1500 ms resends it. The ||
        // short-circuit keeps a null vasMsg from being dereferenced.
        boolean needUpdate = msgEmpty || Math.abs(PwModPwTime.toTimeInMillis(vasMsg.getEndPwTime(), TimeZone.getTimeZone("GMT+0")) - trialEndTime) > 1000;
        if (needUpdate) {
            ValueAddedServiceMsg orderResult = orderNvTrial(deviceId, trialEndTime);
            success = orderResult != null;
        }
        else {
            // 不用设置
            success = true;
        }
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "checkAndOrderTrail() dev = [" + deviceId + "] return=" + success);
        return success;
    }

    public boolean closeSuperNightVision(final int deviceId) {
        return setSuperNightVision(deviceId, false);
    }

    /**
     * Lists eligible devices: owned, online, without native super night vision support, with mono
     * gun-ball support, and not excluded by their current order. On first use each device's order
     * is fetched and cached.
     */
    public List<TrialDevice> findAllTrialDevices() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        List<TrialDevice> trialDeviceList = new ArrayList<>();
        for (PwDevice device : deviceList) {
            if (device.isShared()) continue;
            if (!device.isOnline()) continue;
            // 已经支持了超彩不显示
            if (device.isSupportSuperNightVision()) continue;
            if (device.isSupportSuperNightVision_09()) continue;
            if (!device.isSupportMonoGunBall()) continue;

            final int deviceId = device.getDeviceId();
            ValueAddedServiceMsg vasMsg = mVasMsgMap.get(deviceId);
            if (vasMsg == null) {
                vasMsg = getNvOrderFromIpc(deviceId);
                if (vasMsg != null) {
                    mVasMsgMap.put(deviceId, vasMsg);
                }
            }

            if (vasMsg != null) {
                long value = PwModPwTime.toTimeInMillis(vasMsg.getEndPwTime(), TimeZone.getTimeZone("GMT+0"));
                // !正式订单 && (试用订单 || 订单过期)
                boolean shouldTrial = vasMsg.getOrderType() == 2
                        || (vasMsg.getOrderType() != 1 && value > System.currentTimeMillis());
                // A device is skipped when its order type is 2, or when its type is not 1 and its
                // end is still in the future. Devices with a type-1 order or with no order stay
                // listed.
                if (shouldTrial) continue; // 不满足试用条件
            }
            String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if (fwVersion == null) fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(deviceId);
            // The last flag marks the device the trial was initialized with.
            trialDeviceList.add(new TrialDevice(deviceId, device.getDeviceName(), fwVersion, deviceId == mInitDeviceId));
        }
        return trialDeviceList;
    }

    /**
     * A non-zero id is looked up directly, with no eligibility checks. Id 0 returns the first
     * device that passes the same filters as findAllTrialDevices, or null if none does.
     */
    public PwDevice findTrialDevice(final int deviceId) {
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "findTrialDevice() called with: dev = [" + deviceId + "]");
        if (deviceId != 0) {
            return DataRepoDevices.getInstance().getDevice(deviceId);
        }
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        for (PwDevice device : deviceList) {
            if (device.isShared()) continue;
            if (!device.isOnline()) continue;
            // 已经支持了超彩不显示
            if (device.isSupportSuperNightVision()) continue;
            if (device.isSupportSuperNightVision_09()) continue;
            if (!device.isSupportMonoGunBall()) continue;

            final int tempId = device.getDeviceId();
            ValueAddedServiceMsg vasMsg = mVasMsgMap.get(tempId);
            if (vasMsg == null) {
                vasMsg = getNvOrderFromIpc(tempId);
                if (vasMsg != null) {
                    mVasMsgMap.put(tempId, vasMsg);
                }
            }

            if (vasMsg != null) {
                long value = PwModPwTime.toTimeInMillis(vasMsg.getEndPwTime(), TimeZone.getTimeZone("GMT+0"));
                // !正式订单 && (试用订单 || 订单过期)
                boolean shouldTrial = vasMsg.getOrderType() == 2
                        || (vasMsg.getOrderType() != 1 && value > System.currentTimeMillis());
                if (shouldTrial) continue; // 不满足试用条件
            }
            String fwVersion = getFwVersion(tempId);
            if (TextUtils.isEmpty(fwVersion)) fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(tempId);
            return device;
        }
        return null;
    }

    /**
     * Non-mono gun-ball devices use channel 1, and all others, including null, use channel 0.
     * getThumbnailChannelId below differs by returning 1 for every gun-ball device.
     */
    public int getChannelId(PwDevice device) {
        if (device == null) return 0;
        // 非单目的枪球设备使用通道1
        if (device.isSupportGunBall() && device.isSupportMonoGunBall() == false) {
            return 1;
        }
        return 0;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public String getFwVersion(final int deviceId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }

    /**
     * A cached config is returned without an SDK call. A null SDK result is not cached, so the
     * next call asks again.
     */
    public PwModSuperNightVision getSuperNightVisionConfig(final int deviceId) {
        PwModSuperNightVision modSuperNightVision = mSuperNvMap.get(deviceId);
        if (modSuperNightVision != null) return modSuperNightVision;
        // 更新缓存
        modSuperNightVision = PwSdkManager.getInstance().getSuperNightVision(deviceId);
        if (modSuperNightVision != null) {
            mSuperNvMap.put(deviceId, modSuperNightVision);
        }
        return modSuperNightVision;
    }

    public int getThumbnailChannelId(PwDevice device) {
        if (device == null) return 0;
        // 枪球设备使用通道1
        if (device.isSupportGunBall()) {
            return 1;
        }
        return 0;
    }

    /**
     * For example, a start at boot time 100000 with now at 400000 leaves 100000 + 900000 - 400000
     * = 600000 ms. With no trial started the result is 900000 minus uptime, which is zero or
     * negative once uptime reaches 15 minutes.
     */
    public long getTrialRemainTime() {
        return mTrialStartBootTime + TRAIL_TIME_LENGTH - SystemClock.elapsedRealtime();
    }

    public long getTrialStartBootTime() {
        return mTrialStartBootTime;
    }

    /**
     * Restarts the countdown tick at once. Removing pending ticks first keeps a single repeating
     * chain.
     */
    public boolean initialize(final int startDeviceId) {
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "initialize() called with: dev = [" + startDeviceId + "]");
        mInitDeviceId = startDeviceId;

        if (mWorkHandler != null) {
            // 刷新更新计时
            mWorkHandler.removeMessages(MSG_UPDATE_COUNTDOWN);
            mWorkHandler.sendEmptyMessage(MSG_UPDATE_COUNTDOWN);
        }
        return true;
    }

    public boolean isSuperNightVisionOpened(final int deviceId) {
        PwModSuperNightVision modSuperNightVision = mSuperNvMap.get(deviceId);
        if (modSuperNightVision == null) return false;
        return modSuperNightVision.getState() == 1;
    }

    public boolean isSupportNvEnhance(final String fwVersion) {
        return BizFirmware.isGeFirmwareVersion(fwVersion,SUPPORT_VERSION);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the listener so the singleton play manager stops calling into this ViewModel
        // after it is cleared.
        PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
    }

    public boolean openSuperNightVision(final int deviceId) {
        // The enhancement is switched on only after a valid trial order is confirmed, and a
        // thumbnail is captured before switching.
        boolean checkTrialResult = checkAndOrderTrail(deviceId);
        if (!checkTrialResult) {
            LogUtil.i("[VmNightVisionEnhanceTrial]" + "openSuperNightVision() dev = [" + deviceId + "] order invalid.");
            return false;
        }
        // 每次都抓拍缩略图
        PwPlayManager.getInstance().captureThumbnail(deviceId);
        return setSuperNightVision(deviceId, true);
    }

    /**
     * Unlike checkAndOrderTrail, this always sends a new order as long as trial time remains.
     */
    public boolean orderNewNvOrTrial(final int deviceId) {
        // 下发订购试用命令
        long trialRemainTime = getTrialRemainTime();
        boolean success = false;
        if (trialRemainTime <= 0) {
            return false;
        }
        long trialEndTime = System.currentTimeMillis() + trialRemainTime;
        ValueAddedServiceMsg orderResult = orderNvTrial(deviceId, trialEndTime);
        success = orderResult != null;
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "orderNewNvOrTrial() dev = [" + deviceId + "] return=" + success);
        return success;
    }

    public void selectDevice(PwDevice device) {
        if (device == null) {
            LogUtil.i("[VmNightVisionEnhanceTrial]" + "selectDevice() called with: device = [" + device + "] is null.");
            return;
        }

        final int deviceId = device.getDeviceId();
        mDevice = device;
        mInitDeviceId = deviceId;
        liveDataSelectDevice.setDirect(device);

        ValueAddedServiceMsg vasMsg = mVasMsgMap.get(deviceId);
        if (vasMsg == null) {
            vasMsg = getNvOrderFromIpc(deviceId);
            if (vasMsg != null) {
                mVasMsgMap.put(deviceId, vasMsg);
            }
        }
        // Posted even when null, so observers also receive the absence of an order for the newly
        // selected device.
        liveDataVasMsg.postValue(vasMsg);
        PwModSuperNightVision superNightVisionConfig = getSuperNightVisionConfig(deviceId);
        liveDataSuperNightVision.postValue(superNightVisionConfig);
    }

    public void startPlay() {
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "startPlay() called");
        synchronized (mObjLock) {
            // Only one stream plays at a time. A second call, or a call before selectDevice, does
            // nothing.
            if (mPlayStarted) return;
            PwDevice device = mDevice;
            if (device == null) return;
            mPlayDeviceId = device.getDeviceId();
            mPlayStarted = true;

            int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
            PwPlayManager.getInstance().createPlayer(mPlayDeviceId, videoDecodeType);
            PwPlayManager.getInstance().startRealPlay(mPlayDeviceId, 0);
            // Audio is muted right after the stream starts, and mono gun-ball devices are then
            // switched to sensor 1.
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);
            if (device.isSupportMonoGunBall()) {
                PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
            }
        }
    }

    public boolean startTrail(boolean resetTrail) {
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "startTrail() reset=" + resetTrail);
        if (resetTrail) {
            // Resetting clears the start so a new 15-minute window begins. Without a reset, a
            // running trial is left alone and false is returned.
            mTrialStartBootTime = 0;
        }
        // 检查是否已经开始试用
        if (mTrialStartBootTime > 0) {
            return false;
        }
        // 开始计时
        mTrialStartBootTime = SystemClock.elapsedRealtime();

        if (mWorkHandler != null) {
            // 清空之前的操作
            mWorkHandler.removeMessages(MSG_TRIAL_END);
            // 15分钟后自动终止
            mWorkHandler.sendEmptyMessageDelayed(MSG_TRIAL_END, TRAIL_TIME_LENGTH);
        }
        return true;
    }


    public void stopPlay() {
        LogUtil.i("[VmNightVisionEnhanceTrial]" + "stopPlay() called");
        synchronized (mObjLock) {
            if (!mPlayStarted) return;

            PwPlayManager.getInstance().stopPlay(mPlayDeviceId);
            PwPlayManager.getInstance().destroyPlayer(mPlayDeviceId);
            mPlayStarted = false;
            // Reset to 0 so callbacks for the stopped device are ignored.
            mPlayDeviceId = 0;
        }
    }

    public void terminate() {
        // 检查当前彩光开关状态, 打开状态需要关闭
        checkAndCloseSuperNightVision(mInitDeviceId);
        stopPlay();
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    public void updateStreamState() {
        WorkFlowStream streamState = PwPlayManager.getInstance().getStreamState(mPlayDeviceId);
        // A missing state is replaced by a default WorkFlowStream, so observers never receive null
        // here.
        if (streamState == null) streamState = new WorkFlowStream();
        liveDataStream.postValue(streamState);
    }
}
